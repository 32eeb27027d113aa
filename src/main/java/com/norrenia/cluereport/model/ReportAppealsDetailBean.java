package com.norrenia.cluereport.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * An appeal. auditState 2 is pending, 3 handled; replyText is the submitter's feedback on the
 * answer (empty until given). creationTime is in milliseconds.
 */
public class ReportAppealsDetailBean implements MultiItemEntity {
    private long id;
    private String title;
    private String content;
    private String authorNickname;
    private String authorAvatarUrl;
    private long creationTime;
    private String appealTypeName;
    private String appealTargetName;
    private int viewCount;
    private int commentCount;
    private int auditState;
    private String answerText;
    private String replyText;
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

    public String getAppealTypeName() {
        return appealTypeName;
    }

    public String getAppealTargetName() {
        return appealTargetName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getAuditState() {
        return auditState;
    }

    /** The official answer to the appeal. */
    public String getAnswerText() {
        return answerText;
    }

    public String getReplyText() {
        return replyText;
    }

    public List<ReportPic> getPicList() {
        if (picList == null) picList = new ArrayList<>();
        return picList;
    }

    @Override
    public int getItemType() {
        int n = getPicList().size();
        return n == 0 ? 0 : n == 1 ? 2 : 4;
    }
}
