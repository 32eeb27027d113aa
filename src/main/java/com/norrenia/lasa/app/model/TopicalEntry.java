/*
 * Holds one community post as read-only data: its author, text, post time, attachments, replies,
 * likes and tags. Every field is private and has only a getter, with no setter or constructor, so
 * no code in the class can change a post once its fields hold values.
 */
package com.norrenia.lasa.app.model;

import java.util.List;

/** A community post; type 1 = pictures, other = video. */
public class TopicalEntry {
    private long id;
    private long column_id;
    private String author_avatar_url;
    private long author_id;
    private long user_level_id;
    private String author_nickname;
    private String content;
    private long post_time;
    private boolean home;
    private int attitude;
    private boolean favl;
    /**
     * The getters return these lists themselves rather than copies, so a caller that adds to or
     * removes from a returned list changes the post. Like every reference field here, a list stays
     * null when no value was put into it.
     */
    private List<Attachment> attachmentInfos;
    private int type;
    /**
     * Replies shown under the post, each giving the author's nickname and the reply text.
     */
    private List<ReplyEntry> replyList;
    private List<Object> praiseBeanList;
    private List<String> tags;

    public long getId() {
        return id;
    }

    public long getColumn_id() {
        return column_id;
    }

    public String getAuthor_avatar_url() {
        return author_avatar_url;
    }

    public long getAuthor_id() {
        return author_id;
    }

    public long getUser_level_id() {
        return user_level_id;
    }

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public String getContent() {
        return content;
    }

    public long getPost_time() {
        return post_time;
    }

    public boolean isHome() {
        return home;
    }

    public int getAttitude() {
        return attitude;
    }

    public boolean isFavl() {
        return favl;
    }

    public List<Attachment> getAttachmentInfos() {
        return attachmentInfos;
    }

    public int getType() {
        return type;
    }

    public List<ReplyEntry> getReplyList() {
        return replyList;
    }

    public List getPraiseBeanList() {
        return praiseBeanList;
    }

    public List<String> getTags() {
        return tags;
    }
}
