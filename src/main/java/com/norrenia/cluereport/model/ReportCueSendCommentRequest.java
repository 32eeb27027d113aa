package com.norrenia.cluereport.model;

/**
 * Body of a new comment; parent_id is the root comment answered, 0 for a root comment.
 */
public class ReportCueSendCommentRequest {
    private String text;
    private long parent_id;

    public ReportCueSendCommentRequest(String text, long parentId) {
        this.text = text;
        this.parent_id = parentId;
    }
}
