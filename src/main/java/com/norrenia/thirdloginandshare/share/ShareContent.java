/*
 * Holds the content of one share as public fields and a few accessors. Because it is Serializable,
 * it can travel in an Intent or Bundle.
 */
package com.norrenia.thirdloginandshare.share;

import java.io.Serializable;

/** What is shared: title, description, thumbnail, URL or image. */
public class ShareContent implements Serializable {
    public enum UrlType {
        WebPage, Image
    }

    public String title;
    public String disc;
    public String thumb;
    public String url;
    public long id;
    /**
     * Reads as WebPage unless the caller sets another type.
     */
    public UrlType type = UrlType.WebPage;
    /**
     * Unlike the other fields this one is private. It is set by the one-argument constructor or
     * setReqType and read by getReqType, and it stays 0 with the no-argument constructor.
     */
    private int reqType;

    public ShareContent() {
    }

    public ShareContent(int reqType) {
        this.reqType = reqType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getReqType() {
        return reqType;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }
}
