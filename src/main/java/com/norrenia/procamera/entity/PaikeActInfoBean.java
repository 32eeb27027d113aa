package com.norrenia.procamera.entity;

/**
 * Statistics of a paike activity.
 */
public class PaikeActInfoBean {
}
