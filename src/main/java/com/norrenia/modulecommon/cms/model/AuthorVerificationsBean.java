/*
 * Read-only author verification record holding a type and a remark; it has getters and no setters.
 */
package com.norrenia.modulecommon.cms.model;

public class AuthorVerificationsBean {
    /** "organization" shows the badge */
    private String type;
    private String remark;

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }
}
