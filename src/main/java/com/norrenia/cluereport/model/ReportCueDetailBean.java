package com.norrenia.cluereport.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A clue. creationTime is in milliseconds. The item type follows the number of pictures: 0 none,
 * 2 one, 4 several.
 */
public class ReportCueDetailBean implements MultiItemEntity {
    private long id;
    private String title;
    private String content;
    private int attentionCount;
    private boolean attention;
    private String clueGradeName;
    private String authorNickname;
    private long creationTime;
    private String authorGradeName;
    private String clueTypeName;
    private int viewCount;
    private int commentCount;
    private String authorAvatarUrl;
    private List<ReportPic> picList;
    private boolean quoted;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    /** Whether the signed-in user follows this clue. */
    public boolean isAttention() {
        return attention;
    }

    public String getClueGradeName() {
        return clueGradeName;
    }

    public String getAuthorNickname() {
        return authorNickname;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public String getAuthorGradeName() {
        return authorGradeName;
    }

    public String getClueTypeName() {
        return clueTypeName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getAuthorAvatarUrl() {
        return authorAvatarUrl;
    }

    public void setAuthorAvatarUrl(String authorAvatarUrl) {
        this.authorAvatarUrl = authorAvatarUrl;
    }

    public List<ReportPic> getPicList() {
        if (picList == null) picList = new ArrayList<>();
        return picList;
    }

    public boolean isQuoted() {
        return quoted;
    }

    @Override
    public int getItemType() {
        int n = getPicList().size();
        return n == 0 ? 0 : n == 1 ? 2 : 4;
    }
}
