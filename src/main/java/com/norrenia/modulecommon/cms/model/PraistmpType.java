/*
 * Enum with one constant, PRISE_NEWS, and no other values.
 */
package com.norrenia.modulecommon.cms.model;

public enum PraistmpType {
    PRISE_NEWS
}
