/*
 * Immutable playlist entry: every field is set once in the constructor and only read afterwards.
 * It is Serializable, and all of its fields are strings and longs.
 */
package com.norrenia.core.model;

import java.io.Serializable;

/**
 * One audio item of the floating player's playlist.
 */
public class FloatViewEntity implements Serializable {

    private long id;
    private String title;
    private String type;
    /** Seconds. */
    private long duration;
    private String audioUrl;
    private String desc;
    private String thumbUrl;

    /**
     * The arguments are positional; id and duration are both long, so swapping them compiles
     * without error.
     */
    public FloatViewEntity(long id, String title, String type, long duration, String audioUrl, String desc, String thumbUrl) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.duration = duration;
        this.audioUrl = audioUrl;
        this.desc = desc;
        this.thumbUrl = thumbUrl;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
