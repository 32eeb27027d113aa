/*
 * Collects a new clue's title, content, type id, phone, location and attached media through
 * setters, so it can be sent as the request body. Pictures and videos are each a list of entries
 * holding a name and a list of paths. The list getters return the stored list itself, so a caller
 * can set a list and then add entries through the getter.
 */
package com.norrenia.cluereport.model;

import java.util.List;

/**
 * Body of POST /public/clues; each file path is the upload reply's relativepath + name.
 */
public class ReportCueUpCueRequest {
    private String title;
    private String content;
    private int clue_type;
    private String phone;
    /**
     * Latitude and longitude stay 0.0 when their setters are never called.
     */
    private double geo_latitude;
    private double geo_longitude;
    private String geo_address;
    private List<PictureBean> pictures;
    private List<VideosBean> videos;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setClue_type(int clue_type) {
        this.clue_type = clue_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setGeo_latitude(double geo_latitude) {
        this.geo_latitude = geo_latitude;
    }

    public void setGeo_longitude(double geo_longitude) {
        this.geo_longitude = geo_longitude;
    }

    public void setGeo_address(String geo_address) {
        this.geo_address = geo_address;
    }

    /**
     * Returns null until setPictures is called; the same holds for getVideos.
     */
    public List<PictureBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * PictureBean and VideosBean have identical fields and setters; each entry groups several
     * paths under one name.
     */
    public static class PictureBean {
        private String name;
        private List<String> paths;

        public void setName(String name) {
            this.name = name;
        }

        public void setPaths(List<String> paths) {
            this.paths = paths;
        }
    }

    public static class VideosBean {
        private String name;
        private List<String> paths;

        public void setName(String name) {
            this.name = name;
        }

        public void setPaths(List<String> paths) {
            this.paths = paths;
        }
    }
}
