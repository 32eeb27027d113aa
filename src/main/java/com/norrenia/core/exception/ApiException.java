package com.norrenia.core.exception;

import org.json.JSONObject;

/**
 * An error of a server request (either HTTP stack): a message and a code. The code is the server's
 * error code, the HTTP status, or one of the local codes below.
 */
public class ApiException extends RuntimeException {

    public static final int UNKNOWN = 1000;
    /** The server could not be reached (no reply). */
    public static final int NETWORK_ERROR = 1001;
    /** The reply could not be parsed. */
    public static final int PARSE_ERROR = 1002;

    private final int code;

    public ApiException(String message) {
        this(message, UNKNOWN);
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The error of an HTTP reply with status >= 400; the body's "message" and "error" are used when it has them. */
    public static ApiException fromHttp(int status, String body) {
        String message = "HTTP " + status;
        int code = status;
        try {
            JSONObject json = new JSONObject(body);
            message = json.optString("message", message);
            code = json.optInt("error", status);
        } catch (Exception ignored) {
            if (body != null && !body.trim().isEmpty()) message = body.trim();
        }
        return new ApiException(message, code);
    }
}
