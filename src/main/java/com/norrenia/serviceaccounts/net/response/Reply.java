package com.norrenia.serviceaccounts.net.response;

/**
 * A recent reply shown under a post; official replies have office set.
 */
public class Reply extends BaseReply {
    private long likeCount;
    private boolean office;

    public boolean isOffice() {
        return office;
    }

    /** The server's createTime (seconds), read as publishTime, in milliseconds. */
    public long getCreateTime() {
        return getPublishTime() * 1000;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }
}
