/*
 * Holds the signed-in user's clue profile: three totals with grade name, avatar URL and nickname.
 * Only getters are defined, so nothing here changes the values after they are filled.
 */
package com.norrenia.cluereport.model;

/**
 * The signed-in user's clue profile.
 */
public class ReportCueUserInfoBean {
    private int hotTotal;
    private String userGradeName;
    private int clueTotal;
    private int quotedTotal;
    private String avatarUrl;
    private String nickname;

    public int getHotTotal() {
        return hotTotal;
    }

    public String getUserGradeName() {
        return userGradeName;
    }

    public int getClueTotal() {
        return clueTotal;
    }

    public int getQuotedTotal() {
        return quotedTotal;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }
}
