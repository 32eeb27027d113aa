package com.norrenia.modulecommon.usercenter.model;

/**
 * The user's real-name verification state (only named as a type so far).
 */
public class RealNameVerificationModel {
}
