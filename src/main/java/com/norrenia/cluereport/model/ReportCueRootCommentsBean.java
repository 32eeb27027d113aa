/*
 * Maps one page of comments, each with its author, text, like count and like state, creation time
 * and number of sub-comments. Only getters are defined.
 */
package com.norrenia.cluereport.model;

import java.util.List;

/**
 * A page of comments { "data": [...] }. creationTime of a comment is in seconds.
 */
public class ReportCueRootCommentsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String authorAvatarUrl;
        private String authorNickname;
        private long likeCount;
        private String text;
        private int attitudeState;
        /**
         * Seconds, unlike ReportPostBean's milliseconds, so multiply by 1000 before passing it to
         * DateUtils.getFileLastModifyTime. Example: 1000 s becomes 1,000,000 ms.
         */
        private long creationTime;
        private int subCommentCount;

        public long getId() {
            return id;
        }

        public String getAuthorAvatarUrl() {
            return authorAvatarUrl;
        }

        public String getAuthorNickname() {
            return authorNickname;
        }

        public long getLikeCount() {
            return likeCount;
        }

        public String getText() {
            return text;
        }

        /** 1 when the signed-in user likes the comment. */
        public int getAttitudeState() {
            return attitudeState;
        }

        public long getCreationTime() {
            return creationTime;
        }

        /**
         * Count of replies under this root comment; the replies themselves are not part of this
         * page.
         */
        public int getSubCommentCount() {
            return subCommentCount;
        }
    }
}
