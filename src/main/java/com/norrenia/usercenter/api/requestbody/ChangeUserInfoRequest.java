package com.norrenia.usercenter.api.requestbody;

/**
 * Changed profile fields of the current user (request body); fields left null are not sent.
 */
public class ChangeUserInfoRequest {
    public String nickname;
    public String signature;
}
