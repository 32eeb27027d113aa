/*
 * Carries the data behind one entry of the officials page as a plain mutable bean. It holds the
 * official's texts (position, name, header, url, title, type), two ids and two lists of CMS
 * entries: the top news contents and the sub-columns. Each field has a matching getter and setter,
 * and nothing checks or changes the values in between.
 */
package com.norrenia.lasa.app.model;

import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.util.List;

/** One official of the officials page: the column, its top news and its sub-columns. */
public class ZhengShengBean {
    private String position;
    private String name;
    private String header;
    private String url;
    private String title;
    private String type;
    private long id;
    private long slideId;
    /**
     * Top news contents of the column, stored as the exact list handed to setZixun. Later changes
     * to that list therefore show up here too.
     */
    private List<ContentCmsEntry> zixun;
    /**
     * Sub-columns of the official's column, kept by reference in the same way as zixun.
     */
    private List<ColumnCmsEntry> columns;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSlideId() {
        return slideId;
    }

    public void setSlideId(long slideId) {
        this.slideId = slideId;
    }

    public List<ContentCmsEntry> getZixun() {
        return zixun;
    }

    public void setZixun(List<ContentCmsEntry> zixun) {
        this.zixun = zixun;
    }

    public List<ColumnCmsEntry> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnCmsEntry> columns) {
        this.columns = columns;
    }

    @Override
    public String toString() {
        // Only the name, position and title are printed. A bean with name A, position B and title
        // C gives ZhengShengBean{A, B, C}, and a field that was never set prints as null.
        return "ZhengShengBean{" + name + ", " + position + ", " + title + "}";
    }
}
