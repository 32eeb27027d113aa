/*
 * Immutable report target, fixed in the constructor: the kind of item, its id and its title, which
 * are the same three values navigationReport takes.
 */
package com.norrenia.modulecommon.report.model;

public class ReportModel {
    private final ReportType reportType;
    private final long id;
    private final String title;

    public ReportModel(ReportType reportType, long id, String title) {
        this.reportType = reportType;
        this.id = id;
        this.title = title;
    }

    public ReportType getReportType() {
        return reportType;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
