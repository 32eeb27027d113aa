package com.norrenia.usercenter.api.requestbody;

/**
 * Merge of two accounts sharing a phone (request body; no caller fills it yet).
 */
public class MergePhoneRequest {
}
