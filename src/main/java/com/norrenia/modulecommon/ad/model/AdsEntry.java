/*
 * Describes one ad slot as parsed data. The slot holds either a single ad or a list of pre-roll
 * items, along with a skip time. AdItem covers a video or a picture, with a link and a duration in
 * seconds. Getters expose the data, setters let callers replace an item's video or picture URL,
 * and saveTime is set from outside with no getter.
 */
package com.norrenia.modulecommon.ad.model;

import java.util.List;

/**
 * An ad slot: one ad (splash, pause, corner) or a list of pre-roll items with a skip time.
 */
public class AdsEntry {
    private AdItem ad;
    private List<AdItem> adItems;
    /**
     * Used with the pre-roll items. The unit is not stated.
     */
    private int skip_time;
    /**
     * Filled only through setSaveTime. Nothing in the class reads it.
     */
    private long saveTime;

    public AdItem getAd() {
        return ad;
    }

    public List<AdItem> getAdItems() {
        return adItems;
    }

    public int getSkip_time() {
        return skip_time;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * One ad. Its type says which of videoUrl and picture_url applies, and link_url is where the
     * ad leads.
     */
    public static class AdItem {
        private long id;
        /** 1 video, 2 picture */
        private int type;
        private String videoUrl;
        private String picture_url;
        private String link_url;
        /** seconds */
        private int duration;

        public long getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Replaces the item's video URL in place, so every holder of this item sees the new value.
         */
        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPicture_url() {
            return picture_url;
        }

        /**
         * Replaces the picture URL the same way.
         */
        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public int getDuration() {
            return duration;
        }
    }
}
