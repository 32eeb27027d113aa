/*
 * Read-only comment data: no setter or constructor assigns the fields, and user_id and avatar have
 * no getter.
 */
package com.norrenia.cms.model;

/** One comment of a content. */
public class CmsComment {
    private long id;
    private String content;
    private long user_id;
    private String user_name;
    private String avatar;
    private long publish_time;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUser_name() {
        return user_name;
    }

    public long getPublish_time() {
        return publish_time;
    }
}
