package com.norrenia.usercenter.entity;

/**
 * A user interest tag.
 */
public class UserTagBean {
}
