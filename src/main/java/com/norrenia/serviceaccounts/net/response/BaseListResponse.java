package com.norrenia.serviceaccounts.net.response;

import java.util.List;

/**
 * List envelope of the community server: one page of rows and the total row count.
 */
public class BaseListResponse<T> {
    private long total;
    private List<T> data;

    public long getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }

    public boolean isDataEmpty() {
        return data == null || data.isEmpty();
    }
}
