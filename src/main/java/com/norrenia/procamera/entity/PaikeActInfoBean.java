package com.norrenia.procamera.entity;

/**
 * Statistics of a paike activity (only named as a type so far).
 */
public class PaikeActInfoBean {
}
