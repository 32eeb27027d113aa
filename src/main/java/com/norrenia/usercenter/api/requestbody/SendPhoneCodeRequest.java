package com.norrenia.usercenter.api.requestbody;

/**
 * Request for an SMS code (request body).
 */
public class SendPhoneCodeRequest {
}
