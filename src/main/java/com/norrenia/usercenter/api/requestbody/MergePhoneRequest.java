package com.norrenia.usercenter.api.requestbody;

/**
 * Merge of two accounts sharing a phone (request body).
 */
public class MergePhoneRequest {
}
