package com.norrenia.lasa.app.model;

/** A picture or video attached to a community post. */
public class Attachment {
    private String url;

    public String getUrl() {
        return url;
    }
}
