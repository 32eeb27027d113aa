/*
 * Gson model of an announcement list; each entry has an id, a title and the url that
 * AnnouncementNavigationManager opens.
 */
package com.norrenia.serviceaccounts.net.response;

import java.util.List;

/**
 * Announcements of a service account.
 */
public class AnnouncementResponse {
    /**
     * Null when the answer has no data field.
     */
    private List<Announcement> data;

    public List<Announcement> getData() {
        return data;
    }

    public static class Announcement {
        private long id;
        private String title;
        private String url;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
