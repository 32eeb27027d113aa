package com.norrenia.messagecenter.entity;

import java.io.Serializable;

/**
 * One message of the message centre; extension_str is a JSON object whose keys depend on the
 * category (content_id, user_id, thread_id, video_id, show_id, report_id, lottery_id, wish_id...).
 */
public class AbsMessageBean implements Serializable {
    private long id;
    private String category;
    private String title;
    private String content;
    private String extension_str;
    private long create_time;

    public long getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtension_str() {
        return extension_str;
    }

    public long getCreate_time() {
        return create_time;
    }
}
