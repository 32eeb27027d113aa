package com.norrenia.modulecommon.liveroom.model;

/**
 * A user level (name and badge icon).
 */
public class Level {
    private long id;
    private String name;
    private String icon_url;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
