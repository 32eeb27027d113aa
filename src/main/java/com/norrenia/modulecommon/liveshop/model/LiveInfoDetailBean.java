package com.norrenia.modulecommon.liveshop.model;

/**
 * Live-shopping room detail (only named as a type so far).
 */
public class LiveInfoDetailBean {
}
