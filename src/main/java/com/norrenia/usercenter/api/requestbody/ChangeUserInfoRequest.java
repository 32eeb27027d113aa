package com.norrenia.usercenter.api.requestbody;

/**
 * Changed profile fields of the current user (request body; no caller fills it yet).
 */
public class ChangeUserInfoRequest {
}
