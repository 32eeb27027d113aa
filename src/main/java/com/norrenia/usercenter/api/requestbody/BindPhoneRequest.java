package com.norrenia.usercenter.api.requestbody;

/**
 * The phone number to bind to the current user (request body).
 */
public class BindPhoneRequest {
    public String phone_number;
}
