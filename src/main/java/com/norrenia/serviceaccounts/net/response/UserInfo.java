/*
 * Immutable holder of a user's id, icon URL, user name and nick name: all four fields are final,
 * set once by the constructor and only read back through the getters.
 */
package com.norrenia.serviceaccounts.net.response;

/**
 * The signed-in user, as the reply lists show a just-posted reply.
 */
public class UserInfo {
    private final long id;
    private final String iconUrl;
    private final String userName;
    private final String nickName;

    public UserInfo(long id, String iconUrl, String userName, String nickName) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.userName = userName;
        this.nickName = nickName;
    }

    public long getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }
}
