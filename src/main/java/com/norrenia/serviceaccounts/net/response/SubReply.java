package com.norrenia.serviceaccounts.net.response;

import java.util.List;

/**
 * A reply under a root reply, with the replies it answers (refSubReplies).
 */
public class SubReply extends BaseReply {
    private long rootReplyId;
    private long likeCount;
    private List<RefSubReply> refSubReplies;

    public long getRootReplyId() {
        return rootReplyId;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public List<RefSubReply> getRefSubReplies() {
        return refSubReplies;
    }

    public void setRefSubReplies(List<RefSubReply> refSubReplies) {
        this.refSubReplies = refSubReplies;
    }

    /** A reply that a sub-reply answers (id, author, time, content). */
    public static class RefSubReply extends BaseReply {
    }
}
