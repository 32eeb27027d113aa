package com.norrenia.usercenter.api.requestbody;

/**
 * Phone verification with its code (request body; no caller fills it yet).
 */
public class VerifyPhoneRequest {
}
