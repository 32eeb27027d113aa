/*
 * Detail model of one content item: text, thumbnails, a fields map, video groups and the
 * bodyComponeds JSON text. Title, url, summary, thumbnails and bodyComponeds have setters; the
 * other fields are read-only. Each VideosBean pairs a video id with a Versions that holds the
 * playable URL, plus a cover, a duration and three optional ad slots.
 */
package com.norrenia.modulecommon.cms.model;

import com.norrenia.modulecommon.ad.model.AdsEntry;

import java.util.List;
import java.util.Map;

/**
 * Full detail of one content (article, video, audio channel).
 */
public class ContentCmsInfoEntry {
    private long id;
    private String title;
    private String type;
    private String column_name;
    private String url;
    private String summary;
    private List<String> thumbnail_urls;
    private Map<String, Object> fieldsMap;
    /**
     * Structured video data, held apart from the videos array inside bodyComponeds.
     */
    private List<VideosBean> videoGroups;
    /** a JSON string with a "videos" array */
    private String bodyComponeds;

    public ContentCmsInfoEntry() {
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** the first thumbnail, or null */
    public String getImageThumb() {
        // Null and empty lists both give null, so callers need one check; ["a.jpg", "b.jpg"] gives
        // "a.jpg".
        return thumbnail_urls == null || thumbnail_urls.isEmpty() ? null : thumbnail_urls.get(0);
    }

    public List<String> getThumbnail_urls() {
        return thumbnail_urls;
    }

    public void setThumbnail_urls(List<String> thumbnail_urls) {
        this.thumbnail_urls = thumbnail_urls;
    }

    public Map<String, Object> getFieldsMap() {
        return fieldsMap;
    }

    public List<VideosBean> getVideoGroups() {
        return videoGroups;
    }

    public String getBodyComponeds() {
        return bodyComponeds;
    }

    /**
     * The JSON text is stored as given; nothing here parses it or checks its form.
     */
    public void setBodyComponeds(String bodyComponeds) {
        this.bodyComponeds = bodyComponeds;
    }

    public static class VideosBean {
        private long id;
        /**
         * The playable URL sits one level down, in Versions.url, so callers must check both for
         * null.
         */
        private Versions versions;
        private String coverUrl;
        /** seconds */
        private int duration;
        /**
         * The ad slots belong to each video and may each be null.
         */
        private AdsEntry pauseAd;
        private AdsEntry scriptAd;
        private AdsEntry headerFilmAd;

        public long getId() {
            return id;
        }

        public Versions getVersions() {
            return versions;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getDuration() {
            return duration;
        }

        public AdsEntry getPauseAd() {
            return pauseAd;
        }

        public AdsEntry getScriptAd() {
            return scriptAd;
        }

        public AdsEntry getHeaderFilmAd() {
            return headerFilmAd;
        }
    }

    /**
     * Holds only the URL, reached through VideosBean.getVersions().
     */
    public static class Versions {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
