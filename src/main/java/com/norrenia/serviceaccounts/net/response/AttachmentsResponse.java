package com.norrenia.serviceaccounts.net.response;

/**
 * One uploaded attachment: type 0 is an image, 1 a video.
 */
public class AttachmentsResponse {
    private long id;
    private String url;
    private int type;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
