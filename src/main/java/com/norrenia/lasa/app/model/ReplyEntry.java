package com.norrenia.lasa.app.model;

/** A reply shown under a community post. */
public class ReplyEntry {
    private String author_nickname;
    private String content;

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public String getContent() {
        return content;
    }
}
