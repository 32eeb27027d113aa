/*
 * Builds one paged GET for a column's contents and sends it through DataRequest.getData, which
 * delivers the parsed list to the callback set on this object. jsonToBean reads the reply's "data"
 * array, and getUrl can be overridden to page another endpoint with the same parsing and callback
 * path.
 */
package com.ds.app.business;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.network.datarequest.DataReuqestType;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads one page of a column's contents: GET {cms}/columns/{id, or machine code when the id is 0}/contents.
 * A later page is handed back as an append (onSuccess's first argument).
 */
public class HeadlineListManager extends DataRequest<ArrayList<ContentCmsEntry>> {

    private final long columnId;
    private final String machineCode;

    public HeadlineListManager(Context context, String cacheKey, long columnId, String machineCode) {
        super(context);
        this.columnId = columnId;
        this.machineCode = machineCode;
    }

    /**
     * A non-zero columnId wins and 0 switches to the machine code. For example, id 0 with code X,
     * page 2 and size 20 gives {base}/cms/columns/X/contents?page=2&size=20.
     */
    protected String getUrl(int page, int size) {
        return AppApiManager.getInstance().getBaseServerUrl() + "/cms/columns/" + (columnId != 0 ? String.valueOf(columnId) : machineCode)
                + "/contents?page=" + page + "&size=" + size;
    }

    /**
     * The append flag handed to getData is page > 1, so page 1 replaces what the caller shows and
     * page 3 adds to it.
     */
    public void start(boolean fromCache, boolean more, int page, int size) {
        getData(new HttpParamsBuilder().setUrl(getUrl(page, size)).setToken(AppUserManager.getInstance().getCurrentToken())
                .setRequestType(DataReuqestType.GET).build(), page > 1);
    }

    @Override
    public ArrayList<ContentCmsEntry> jsonToBean(JSONObject json) {
        // optJSONArray gives null when "data" is absent or not an array; that case parses "[]", so
        // the callback gets an empty list instead of null.
        JSONArray data = json.optJSONArray("data");
        return new Gson().fromJson(data == null ? "[]" : data.toString(), new TypeToken<ArrayList<ContentCmsEntry>>() {
        }.getType());
    }
}
