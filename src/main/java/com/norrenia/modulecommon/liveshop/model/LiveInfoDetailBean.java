package com.norrenia.modulecommon.liveshop.model;

/**
 * Live-shopping room detail.
 */
public class LiveInfoDetailBean {
}
