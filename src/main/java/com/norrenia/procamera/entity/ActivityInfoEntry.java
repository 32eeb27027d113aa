package com.norrenia.procamera.entity;

/**
 * A paike activity (theme) that users send short videos to.
 */
public class ActivityInfoEntry {
    private long id;
    private String name;
    private String description;
    private String cover_url;
    /** number of videos */
    private long count;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_url() {
        return cover_url;
    }

    public long getCount() {
        return count;
    }
}
