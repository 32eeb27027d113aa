package com.norrenia.core.model;

import java.util.List;

/**
 * Gson envelope of a paged list reply: {"total": n, "data": [...]}.
 */
public class BaseListModel<T> {

    private long total;
    private List<T> data;

    public long getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }
}
