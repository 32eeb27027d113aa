package com.norrenia.cluereport.model;

/**
 * Reply of one file upload; isOK is 1 on success.
 */
public class ReportCueUpFileBean {
    private int isOK;
    private String relativepath;
    private String name;

    public int getIsOK() {
        return isOK;
    }

    public String getRelativepath() {
        return relativepath;
    }

    public String getName() {
        return name;
    }
}
