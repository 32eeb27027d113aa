/*
 * Mutable data holder for one appeal target, with a long id, a name, a description and two int
 * counts. Each field is read and written only through its own getter and setter, with no checks
 * and no derived values.
 */
package com.norrenia.cluereport.model;

public class ReportAppealTargetBean {

    private String description;
    /**
     * Both counts are plain ints that default to zero, so an object never filled in reports zero
     * appeals and zero replies.
     */
    private int appealTotal;
    private int replyTotal;
    private long id;
    private String name;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAppealTotal() {
        return appealTotal;
    }

    public void setAppealTotal(int appealTotal) {
        this.appealTotal = appealTotal;
    }

    public int getReplyTotal() {
        return replyTotal;
    }

    public void setReplyTotal(int replyTotal) {
        this.replyTotal = replyTotal;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) { this.name = name; }
}
