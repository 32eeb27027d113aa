package com.norrenia.cluereport.model;

/**
 * One picture or video of a clue or appeal; type 112 is a video.
 */
public class ReportPic {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
