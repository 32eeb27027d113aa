package com.norrenia.serviceaccounts.net.response;

import com.norrenia.core.model.BaseListModel;

/**
 * List envelope of the community server: one page of rows and the total row count.
 */
public class BaseListResponse<T> extends BaseListModel<T> {

    public boolean isDataEmpty() {
        return getData() == null || getData().isEmpty();
    }
}
