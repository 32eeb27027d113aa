package com.norrenia.usercenter.api.requestbody;

/**
 * Change-phone request (request body; no caller fills it yet).
 */
public class CheckPhoneRequest {
}
