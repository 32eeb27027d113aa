/*
 * Mutable data holder for one ranked user. It holds identity fields (a long user id, login name,
 * nickname, phone and avatar URL), a grade held both as a number and as a name, and three int
 * totals for clues, virtual currency and empirical value. Every field is exposed only through a
 * plain getter and setter pair, with no validation or derived values.
 */
package com.norrenia.cluereport.model;

public class ReportRankUserBean {

    private String userAvatarUrl;
    private String phone;
    /**
     * The int totals default to zero, so a user never filled in ranks with zeros rather than
     * nulls, and any value, including a negative one, is stored as given.
     */
    private int clueTotal;
    /**
     * The numeric grade and userGradeName are set separately, so nothing here keeps the number and
     * its name in agreement.
     */
    private int userGrade;
    /**
     * The id is a long while every count is an int, so ids beyond the int range still fit.
     */
    private long userId;
    private String nickname;
    private String userGradeName;
    private int virtualCurrencyTotal;
    private int empiricalValueTotal;
    private String loginName;


    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getClueTotal() {
        return clueTotal;
    }

    public void setClueTotal(int clueTotal) {
        this.clueTotal = clueTotal;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getUserGradeName() {
        return userGradeName;
    }

    public void setUserGradeName(String userGradeName) {
        this.userGradeName = userGradeName;
    }

    public int getVirtualCurrencyTotal() {
        return virtualCurrencyTotal;
    }

    public void setVirtualCurrencyTotal(int virtualCurrencyTotal) {
        this.virtualCurrencyTotal = virtualCurrencyTotal;
    }

    public int getEmpiricalValueTotal() {
        return empiricalValueTotal;
    }

    public void setEmpiricalValueTotal(int empiricalValueTotal) {
        this.empiricalValueTotal = empiricalValueTotal;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
