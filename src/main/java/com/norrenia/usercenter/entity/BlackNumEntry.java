package com.norrenia.usercenter.entity;

/**
 * A blocked user (only named as a type so far).
 */
public class BlackNumEntry {
}
