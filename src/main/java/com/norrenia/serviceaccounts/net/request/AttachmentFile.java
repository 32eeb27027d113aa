package com.norrenia.serviceaccounts.net.request;

/**
 * An uploaded file as the server returns it; its id goes with the post.
 */
public class AttachmentFile {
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
