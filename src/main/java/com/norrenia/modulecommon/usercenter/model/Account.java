/*
 * Account model that wraps one UserBean profile. The user reference is the only settable part.
 * UserBean has getters only, so single profile fields cannot be changed in place.
 */
package com.norrenia.modulecommon.usercenter.model;

/**
 * The signed-in account with its user.
 */
public class Account {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    /**
     * Replaces the whole profile at once; this is the only way to change any user field.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {
        private long id;
        /**
         * Stored separately from phone_number; nothing here keeps the two equal.
         */
        private String mobile;
        private String phone_number;
        private String avatar_url;
        private long birthday;
        private String detail_address;
        private String nickname;
        /** 0 none, 1 male, 2 female */
        private int sex;
        private String signature;
        /** 1 = profile change under review */
        private int update_status;

        public long getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public long getBirthday() {
            return birthday;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Returns the raw code; values outside 0 to 2 pass through unchanged.
         */
        public int getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public int getUpdate_status() {
            // Returns the raw flag with no check of its range.
            return update_status;
        }
    }
}
