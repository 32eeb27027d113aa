/*
 * Base of clues and appeals that picks a list-row layout from the picture count. The picture list
 * is created lazily, so getPicList never returns null.
 */
package com.norrenia.cluereport.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields shared by a clue and an appeal. creationTime is in milliseconds. The item type follows the
 * number of pictures: 0 none, 2 one, 4 several.
 */
public class ReportPostBean implements MultiItemEntity {
    private long id;
    private String title;
    private String content;
    private String authorNickname;
    private String authorAvatarUrl;
    private long creationTime;
    private int viewCount;
    private int commentCount;
    private List<ReportPic> picList;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAuthorNickname() {
        return authorNickname;
    }

    public String getAuthorAvatarUrl() {
        return authorAvatarUrl;
    }

    public void setAuthorAvatarUrl(String authorAvatarUrl) {
        this.authorAvatarUrl = authorAvatarUrl;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<ReportPic> getPicList() {
        // Because the empty list is created and stored here, a caller that adds to the returned
        // list changes this object's list.
        if (picList == null) picList = new ArrayList<>();
        return picList;
    }

    @Override
    public int getItemType() {
        // Entries of type 112, which are videos, count too, so a post with one video and no
        // pictures gets type 2. Calling this also creates picList when it was null.
        int n = getPicList().size();
        return n == 0 ? 0 : n == 1 ? 2 : 4;
    }
}
