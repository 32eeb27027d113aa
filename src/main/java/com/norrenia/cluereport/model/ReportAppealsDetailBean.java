package com.norrenia.cluereport.model;

/**
 * An appeal. auditState 2 is pending, 3 handled; replyText is the submitter's feedback on the
 * answer (empty until given).
 */
public class ReportAppealsDetailBean extends ReportPostBean {
    private String appealTypeName;
    private String appealTargetName;
    private int auditState;
    private String answerText;
    private String replyText;

    public String getAppealTypeName() {
        return appealTypeName;
    }

    public String getAppealTargetName() {
        return appealTargetName;
    }

    public int getAuditState() {
        return auditState;
    }

    /** The official answer to the appeal. */
    public String getAnswerText() {
        return answerText;
    }

    public String getReplyText() {
        return replyText;
    }
}
