package com.norrenia.serviceaccounts.net.response;

/**
 * A topic label of a column.
 */
public class TopicModel {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
