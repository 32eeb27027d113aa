/*
 * Gson-filled model of a post: its column and author ids, display fields, counts, linked topics,
 * attachment ids and a few recent replies. It has only getters, so it is read exactly as the
 * server sent it.
 */
package com.norrenia.serviceaccounts.net.response;

import java.util.List;

/**
 * Holder of Commend, a post of a service-account column with its latest replies.
 */
public class AllRecommendResponse {

    /**
     * Fields absent from the JSON stay at 0, false or null, so lists such as topics and
     * attachments may be null.
     */
    public static class Commend {
        private long id;
        private long columnId;
        private String columnName;
        private String columnIconUrl;
        private long authorId;
        private String authorNickName;
        private String content;
        private int flag;
        private int templateType;
        private long publishTime;
        private long replyCount;
        private long likeCount;
        private List<TopicModel> topics;
        /**
         * Attachment ids in the form that AttachmentViewManager.attacheToGridLayout takes.
         */
        private List<Long> attachments;
        private List<Reply> recentReplies;

        public long getId() {
            return id;
        }

        /**
         * Matches ColumnResponse.getId, the key under which ColumnCacheManager stores columns.
         */
        public long getColumnId() {
            return columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnIconUrl() {
            return columnIconUrl;
        }

        public long getAuthorId() {
            return authorId;
        }

        public String getAuthorNickName() {
            return authorNickName;
        }

        public String getContent() {
            return content;
        }

        public int getFlag() {
            return flag;
        }

        public int getTemplateType() {
            return templateType;
        }

        /**
         * The raw number the server sends; no unit conversion is done here.
         */
        public long getPublishTime() {
            return publishTime;
        }

        public long getReplyCount() {
            return replyCount;
        }

        public long getLikeCount() {
            return likeCount;
        }

        public List<TopicModel> getTopics() {
            return topics;
        }

        public List<Long> getAttachments() {
            return attachments;
        }

        public List<Reply> getRecentReplies() {
            return recentReplies;
        }
    }
}
