package com.norrenia.usercenter.api.requestbody;

/**
 * Change-phone request (request body).
 */
public class CheckPhoneRequest {
}
