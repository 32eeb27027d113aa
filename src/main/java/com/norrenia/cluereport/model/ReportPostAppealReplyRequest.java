package com.norrenia.cluereport.model;

/**
 * The submitter's rating of the answer to an appeal.
 */
public class ReportPostAppealReplyRequest {
    private int score;
    private String reply_text;

    public ReportPostAppealReplyRequest(int score, String replyText) {
        this.score = score;
        this.reply_text = replyText;
    }
}
