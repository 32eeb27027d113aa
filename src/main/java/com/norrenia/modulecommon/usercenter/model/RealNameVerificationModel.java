package com.norrenia.modulecommon.usercenter.model;

/**
 * The user's real-name verification state.
 */
public class RealNameVerificationModel {
}
