package com.norrenia.usercenter.entity;

/**
 * A user interest tag (only named as a type so far).
 */
public class UserTagBean {
}
