package com.norrenia.usercenter.api.requestbody;

/**
 * Request for an SMS code (request body; no caller fills it yet).
 */
public class SendPhoneCodeRequest {
}
