/*
 * Enum with one constant, STYLE_CMS_CONTENT_DETAILS, and no other values.
 */
package com.norrenia.modulecommon.ad.model;

public enum RequestAdWareStyle {
    STYLE_CMS_CONTENT_DETAILS
}
