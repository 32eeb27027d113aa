package com.norrenia.usercenter.entity;

/**
 * A blocked user.
 */
public class BlackNumEntry {
}
