/*
 * Short-video record. It is Serializable, so FullVideoFragment can receive it through its Bundle
 * arguments, and ActivityPagerAdapter stores such records in a list. Every field is read-only
 * except collect, which FullVideoFragment flips only after the server accepts a collect or cancel
 * request.
 */
package com.norrenia.modulecommon.procamera.model;

import java.io.Serializable;

/**
 * One short video of the paike lists and the vertical pager.
 */
public class ContentModel implements Serializable {
    private long id;
    private String title;
    private String video_url;
    private String cover_url;
    private String nickname;
    private long theme_id;
    private String theme_name;
    /** collected by the current user */
    private boolean collect;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getNickname() {
        return nickname;
    }

    public long getTheme_id() {
        return theme_id;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * Changes only this local object; the server state changes through PaikeApi.collect.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
