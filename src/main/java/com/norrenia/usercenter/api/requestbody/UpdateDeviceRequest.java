package com.norrenia.usercenter.api.requestbody;

/**
 * Device info of the current user (request body).
 */
public class UpdateDeviceRequest {
}
