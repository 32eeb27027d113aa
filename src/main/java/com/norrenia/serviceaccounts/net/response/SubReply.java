package com.norrenia.serviceaccounts.net.response;

import java.util.List;

/**
 * A reply under a root reply, with the replies it answers (refSubReplies).
 */
public class SubReply {
    private long id;
    private long rootReplyId;
    private int attitude;
    private long likeCount;
    private long subReplyCount;
    private String authorIconUrl;
    private String authorNickName;
    private String authorName;
    private long authorId;
    private String content;
    private long publishTime;
    private String authorIdentifyTagName;
    private List<Long> attachments;
    private List<RefSubReply> refSubReplies;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRootReplyId() {
        return rootReplyId;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getSubReplyCount() {
        return subReplyCount;
    }

    public String getAuthorIconUrl() {
        return authorIconUrl;
    }

    public void setAuthorIconUrl(String authorIconUrl) {
        this.authorIconUrl = authorIconUrl;
    }

    public String getAuthorNickName() {
        return authorNickName;
    }

    public void setAuthorNickName(String authorNickName) {
        this.authorNickName = authorNickName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getAuthorIdentifyTagName() {
        return authorIdentifyTagName;
    }

    public List<Long> getAttachments() {
        return attachments;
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
