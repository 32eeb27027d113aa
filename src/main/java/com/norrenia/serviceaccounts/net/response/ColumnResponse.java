/*
 * Gson model of a column: name, description, images, phone, template type, follow state, counts
 * and posting flags. Only the follow state and follow count can be changed after parsing.
 */
package com.norrenia.serviceaccounts.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * A service-account column with its template, counts and the rules for posting in it.
 */
public class ColumnResponse {
    private long id;
    private String name;
    private String description;
    private String columnIconUrl;
    private String bgIconUrl;
    private String phone;
    /**
     * Named as the server field is spelled, and its getter keeps the same spelling.
     */
    private int templeteType;
    /**
     * Flags absent from the JSON read as false.
     */
    private boolean topicNeeded;
    private boolean follow;
    private long followCount;
    private long articleCount;
    private long replyCount;
    private long officeCount;
    private boolean check;
    /**
     * JSON "verifyPhone" maps to this field, which is read through ismVerifyPhone.
     */
    @SerializedName("verifyPhone")
    private boolean mVerifyPhone;

    /**
     * The key under which ColumnCacheManager stores this column.
     */
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getColumnIconUrl() {
        return columnIconUrl;
    }

    public String getBgIconUrl() {
        return bgIconUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getTempleteType() {
        return templeteType;
    }

    public boolean isTopicNeeded() {
        return topicNeeded;
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * A local change only; the follow request is made separately.
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public long getFollowCount() {
        return followCount;
    }

    public void setFollowCount(long followCount) {
        this.followCount = followCount;
    }

    public long getArticleCount() {
        return articleCount;
    }

    public long getReplyCount() {
        return replyCount;
    }

    public long getOfficeCount() {
        return officeCount;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean ismVerifyPhone() {
        return mVerifyPhone;
    }
}
