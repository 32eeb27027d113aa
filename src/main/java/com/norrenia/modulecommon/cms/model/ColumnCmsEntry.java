/*
 * Read-only CMS column node. It holds identifiers, display text, several URLs, related ids and
 * nested child columns. The key getter is the only one that replaces null with an empty string.
 * Every other object getter can return null.
 */
package com.norrenia.modulecommon.cms.model;

import java.util.List;

/**
 * One node of the CMS column tree; children are in dlist.
 */
public class ColumnCmsEntry {
    private long id;
    private String name;
    private String key;
    private String type;
    private String machine_code;
    private String icon_url;
    private String description;
    private String list_type;
    /**
     * Child columns use this same class, so the tree can nest to any depth; the getter returns the
     * list unchanged, so it may be null.
     */
    private List<ColumnCmsEntry> dlist;
    private long sliderId;
    private long dynamicId;
    /**
     * The top-level column URL; a second column_url sits inside fields, and the two are stored
     * independently.
     */
    private String column_url;
    private String column_url_js;
    private long community_id;
    /**
     * Nested object that holds only its own column_url; it stays null when the data has no such
     * object.
     */
    private Fields fields;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** never null: ColumnFragmentManager switches on it */
    public String getKey() {
        // A null key becomes "" so that equals and switch calls never see null.
        return key == null ? "" : key;
    }

    public String getType() {
        return type;
    }

    public String getMachine_code() {
        return machine_code;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getDescription() {
        return description;
    }

    public String getList_type() {
        return list_type;
    }

    public List<ColumnCmsEntry> getDlist() {
        return dlist;
    }

    public long getSliderId() {
        return sliderId;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public String getColumn_url() {
        return column_url;
    }

    public String getColumn_url_js() {
        return column_url_js;
    }

    public long getCommunity_id() {
        return community_id;
    }

    public Fields getFields() {
        return fields;
    }

    public static class Fields {
        private String column_url;

        public String getColumn_url() {
            return column_url;
        }
    }
}
