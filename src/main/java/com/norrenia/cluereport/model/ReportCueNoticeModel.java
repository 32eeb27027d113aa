/*
 * A notice with id, title and content; the one-argument constructor sets only the title, leaving
 * id 0 and content null.
 */
package com.norrenia.cluereport.model;

public class ReportCueNoticeModel {
    private long id;
    private String title;
    private String content;

    public ReportCueNoticeModel() {
    }

    public ReportCueNoticeModel(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
