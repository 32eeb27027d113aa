package com.norrenia.usercenter.api.requestbody;

/**
 * Device info of the current user (request body; no caller fills it yet).
 */
public class UpdateDeviceRequest {
}
