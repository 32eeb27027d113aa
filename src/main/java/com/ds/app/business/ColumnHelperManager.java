/*
 * Fetches the whole column list with one GET to ColumnBasicListManager's columns URL, sent with
 * the current user's token, and parses the body as a JSON array of ColumnCmsEntry. A successful
 * parse replaces the list held by the ColumnBasicListManager singleton before the callback hears
 * of it, so screens that look columns up there see the new tree. A parse failure becomes an
 * ApiException and takes the same path as a network error.
 */
package com.ds.app.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import java.util.ArrayList;

/** Loads the whole column tree, stores it in ColumnBasicListManager, then calls back. */
public class ColumnHelperManager {

    private final Context context;
    /**
     * Optional receiver of the result; while it is null, loaded columns are only stored and
     * failures are dropped. It is read when the reply arrives, not when the request starts.
     */
    private DataRequest.DataCallback<ArrayList<ColumnCmsEntry>> callback;

    public ColumnHelperManager(Context context) {
        this.context = context;
    }

    public void setCallback(DataRequest.DataCallback<ArrayList<ColumnCmsEntry>> callback) {
        this.callback = callback;
    }

    public void getAllColumns(boolean fromCache) {
        getAllColumns();
    }

    public void getAllColumns() {
        HttpUtil.doGet(ColumnBasicListManager.getColumnsUrl(), AppUserManager.getInstance().getCurrentToken(), new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String response) {
                ArrayList<ColumnCmsEntry> columns;
                try {
                    // A malformed body makes Gson throw a RuntimeException, which the catch below
                    // turns into a failure.
                    columns = new Gson().fromJson(response, new TypeToken<ArrayList<ColumnCmsEntry>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    // Sends parse failures through this listener's own onError with PARSE_ERROR as
                    // the code, so the callback sees one failure path; the return keeps the stored
                    // column list unchanged.
                    onError(tag, new ApiException(e, ApiException.PARSE_ERROR));
                    return;
                }
                ColumnBasicListManager.getInstance().set_columnList(columns);
                // The false first argument marks the result as a full load, not an append.
                if (callback != null) callback.onSuccess(false, columns);
            }

            @Override
            public void onError(Object tag, ApiException e) {
                if (callback != null) callback.onFail(e);
            }
        });
    }
}
