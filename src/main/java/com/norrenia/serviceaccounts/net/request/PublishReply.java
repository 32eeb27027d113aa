package com.norrenia.serviceaccounts.net.request;

/**
 * Body of "post a reply": replyId is the reply answered, -1 for a reply to the post itself.
 */
public class PublishReply {
    private long replyId = -1;
    private String content;

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
