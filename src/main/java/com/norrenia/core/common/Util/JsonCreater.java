/*
 * Parses text into a JSONObject, turning a JSON syntax failure into an ApiException with the
 * PARSE_ERROR code.
 */
package com.norrenia.core.common.Util;

import com.norrenia.core.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCreater {

    public static JSONObject jsonParseString(String text) throws ApiException {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new ApiException(e, ApiException.PARSE_ERROR);
        }
    }
}
