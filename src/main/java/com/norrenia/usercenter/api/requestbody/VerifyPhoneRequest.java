package com.norrenia.usercenter.api.requestbody;

/**
 * Phone verification with its code (request body).
 */
public class VerifyPhoneRequest {
}
