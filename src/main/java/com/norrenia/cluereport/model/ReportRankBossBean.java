/*
 * Holds one ranked appeal target: its int id, its display name and its reply rate, each set
 * independently.
 */
package com.norrenia.cluereport.model;

public class ReportRankBossBean {

    private int appealTarget;
    private String appealTargetName;
    /**
     * A boxed Double, so unlike the int id it stays null when never set, and unboxing it then
     * throws NullPointerException.
     */
    private Double replyRate;

    public int getAppealTarget() {
        return appealTarget;
    }

    public void setAppealTarget(int appealTarget) {
        this.appealTarget = appealTarget;
    }

    public String getAppealTargetName() {
        return appealTargetName;
    }

    public void setAppealTargetName(String appealTargetName) {
        this.appealTargetName = appealTargetName;
    }

    public Double getReplyRate() {
        return replyRate;
    }

    public void setReplyRate(Double replyRate) {
        this.replyRate = replyRate;
    }
}
