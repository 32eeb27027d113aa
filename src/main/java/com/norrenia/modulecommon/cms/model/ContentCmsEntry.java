/*
 * Model of one CMS list item. Through INavigationData it exposes id, title, type, url, fields map
 * and thumb to navigation code. It also carries display text, media URLs, nested entries and
 * author data. Attitude, like count, attend and collect are the only fields with setters, so those
 * four per-user states are the only ones that can change after loading.
 */
package com.norrenia.modulecommon.cms.model;

import android.text.TextUtils;

import com.norrenia.modulecommon.navigation.INavigationData;

import java.util.List;
import java.util.Map;

/**
 * One content item of a CMS list; the argument of every navigation call.
 */
public class ContentCmsEntry implements INavigationData {
    private long id;
    private String title;
    private String type;
    private String url;
    private Map<String, Object> fieldsMap;
    private String thumb;
    private String subtitle;
    private String summary;
    private String share_remark;
    private String poster_url;
    private String videoUrl;
    private String column_name;
    private List<String> thumbnail_urls;
    /**
     * Nested items of the same class, so one entry can carry a sub-list.
     */
    private List<ContentCmsEntry> contentCmsEntries;
    private long columnId;
    private long author_id;
    private List<AuthorVerificationsBean> authorVerifications;
    /** 1 = liked */
    private int attitude;
    private long like_count;
    private boolean attend;
    private boolean collect;
    private long publish_time;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, Object> getFieldsMap() {
        return fieldsMap;
    }

    @Override
    public String getThumb() {
        return thumb;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getShare_remark() {
        return share_remark;
    }

    public String getPoster_url() {
        return poster_url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getColumn_name() {
        return column_name;
    }

    public List<String> getThumbnail_urls() {
        return thumbnail_urls;
    }

    public List<ContentCmsEntry> getContentCmsEntries() {
        return contentCmsEntries;
    }

    public long getColumnId() {
        return columnId;
    }

    public long getAuthor_id() {
        return author_id;
    }

    public List<AuthorVerificationsBean> getAuthorVerifications() {
        return authorVerifications;
    }

    public int getAttitude() {
        return attitude;
    }

    /**
     * The value is stored as given; nothing here limits it to 0 or 1.
     */
    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public long getLike_count() {
        return like_count;
    }

    /**
     * The count is not tied to attitude, so a caller that flips attitude must adjust this count
     * itself.
     */
    public void setLike_count(long like_count) {
        this.like_count = like_count;
    }

    public boolean isAttend() {
        return attend;
    }

    public void setAttend(boolean attend) {
        this.attend = attend;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /** the play mark shows on video items */
    public boolean showVideoPlay() {
        // Type "video" alone is enough, even with no videoUrl, and any other type counts if
        // videoUrl is non-empty. For example, type "article" with videoUrl "a.mp4" returns true,
        // while type "article" with a null or "" videoUrl returns false.
        return "video".equals(type) || !TextUtils.isEmpty(videoUrl);
    }

    public long getPublish_time() {
        return publish_time;
    }
}
