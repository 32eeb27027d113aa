package com.norrenia.serviceaccounts.net.request;

/**
 * Body of "edit the official reply of a post".
 */
public class PublishChangeOfficialReply {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
