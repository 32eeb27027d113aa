/*
 * Gson model of a reply with author details, time, text, sub-reply count and attachment ids.
 * Unlike the post model it has setters for most fields, so a reply object can be filled or updated
 * in code. The author identify tag name and the attachments have getters only.
 */
package com.norrenia.serviceaccounts.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fields shared by a top-level reply and a sub-reply. Recent replies carry createTime, read as publishTime.
 */
public class BaseReply {
    /**
     * Reply id, the one that the like, delete and sub-reply requests take.
     */
    private long id;
    private int attitude;
    private long authorId;
    private String authorIconUrl;
    private String authorName;
    private String authorNickName;
    /**
     * Gson accepts either key when reading and writes publishTime; if a body carries both, the
     * value Gson reads last is kept.
     */
    @SerializedName(value = "publishTime", alternate = {"createTime"})
    private long publishTime;
    private String content;
    private String authorIdentifyTagName;
    private long subReplyCount;
    /**
     * Attachment ids in the form that AttachmentViewManager.attacheToGridLayout takes; null when
     * absent.
     */
    private List<Long> attachments;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public String getAuthorIconUrl() {
        return authorIconUrl;
    }

    public void setAuthorIconUrl(String authorIconUrl) {
        this.authorIconUrl = authorIconUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorNickName() {
        return authorNickName;
    }

    public void setAuthorNickName(String authorNickName) {
        this.authorNickName = authorNickName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthorIdentifyTagName() {
        return authorIdentifyTagName;
    }

    public long getSubReplyCount() {
        return subReplyCount;
    }

    /**
     * Setting the count changes only this object; nothing is sent to the server.
     */
    public void setSubReplyCount(long subReplyCount) {
        this.subReplyCount = subReplyCount;
    }

    public List<Long> getAttachments() {
        return attachments;
    }
}
