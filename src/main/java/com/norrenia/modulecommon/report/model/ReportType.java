/*
 * Kinds of item that can be reported: a CMS content or a community reply.
 */
package com.norrenia.modulecommon.report.model;

public enum ReportType {
    cms_content,
    community_reply
}
