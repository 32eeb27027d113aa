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

    public static class RefSubReply {
        private long id;
        private String authorNickName;
        private String authorName;
        private long authorId;
        private long publishTime;
        private String content;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getAuthorNickName() {
            return authorNickName;
        }

        public void setAuthorNickName(String authorNickName) {
            this.authorNickName = authorNickName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setAuthorId(long authorId) {
            this.authorId = authorId;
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
    }
}
