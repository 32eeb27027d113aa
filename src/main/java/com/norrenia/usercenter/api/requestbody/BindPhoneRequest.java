package com.norrenia.usercenter.api.requestbody;

/**
 * Phone number and code to bind (request body; no caller fills it yet).
 */
public class BindPhoneRequest {
}
