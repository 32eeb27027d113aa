/*
 * Holds one clue as read from the server: the shared post fields plus a follow count and follow
 * state, grade and type names, and a quoted flag. Only getters are defined.
 */
package com.norrenia.cluereport.model;

/**
 * A clue.
 */
public class ReportCueDetailBean extends ReportPostBean {
    private int attentionCount;
    private boolean attention;
    private String clueGradeName;
    private String authorGradeName;
    private String clueTypeName;
    private boolean quoted;

    public int getAttentionCount() {
        return attentionCount;
    }

    /** Whether the signed-in user follows this clue. */
    public boolean isAttention() {
        return attention;
    }

    public String getClueGradeName() {
        return clueGradeName;
    }

    public String getAuthorGradeName() {
        return authorGradeName;
    }

    public String getClueTypeName() {
        return clueTypeName;
    }

    public boolean isQuoted() {
        return quoted;
    }
}
