package com.norrenia.serviceaccounts.net.response;

/**
 * A recent reply shown under a post; official replies have office set.
 */
public class Reply {
    private long id;
    private long authorId;
    private String authorIconUrl;
    private String authorNickName;
    private String authorIdentifyTagName;
    private String content;
    private long createTime;
    private long likeCount;
    private int attitude;
    private long subReplyCount;
    private boolean office;

    public boolean isOffice() {
        return office;
    }

    public String getAuthorIconUrl() {
        return authorIconUrl;
    }

    public String getAuthorNickName() {
        return authorNickName;
    }

    public String getAuthorIdentifyTagName() {
        return authorIdentifyTagName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAuthorId() {
        return authorId;
    }

    public long getId() {
        return id;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public long getSubReplyCount() {
        return subReplyCount;
    }

    public void setSubReplyCount(long subReplyCount) {
        this.subReplyCount = subReplyCount;
    }
}
