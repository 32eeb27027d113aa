package com.norrenia.core.common_components.cms;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of the CMS column tree, answering lookups by id, machine code, category and code. It is
 * filled by set_columnList or by load(), which reads GET {cms}/public/columns (the tree as a JSON
 * array, children in "dlist").
 */
public class ColumnBasicListManager {
    private static ColumnBasicListManager instance;
    private List<ColumnCmsEntry> columnList = new ArrayList<>();
    private long homeNewsId;

    public static synchronized ColumnBasicListManager getInstance() {
        if (instance == null) {
            instance = new ColumnBasicListManager();
        }
        return instance;
    }

    public static String getColumnsUrl() {
        return AppApiManager.getInstance().getBaseServerUrl() + "/cms/public/columns";
    }

    /** Reads the column tree from the server and keeps it; the callback may be null. */
    public void load(Runnable onLoaded) {
        HttpUtil.doGet(getColumnsUrl(), AppUserManager.getInstance().getCurrentToken(), new IHttpResponseListener() {
            @Override
            public void onComplete(Object tag, String response) {
                ArrayList<ColumnCmsEntry> list = new Gson().fromJson(response, new TypeToken<ArrayList<ColumnCmsEntry>>() {
                }.getType());
                set_columnList(list);
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }

            @Override
            public void onError(Object tag, ApiException e) {
                e.printStackTrace();
            }
        });
    }

    public synchronized void set_columnList(ArrayList<ColumnCmsEntry> columns) {
        columnList = columns != null ? columns : new ArrayList<>();
    }

    public void setHomeNewsId(long columnId) {
        homeNewsId = columnId;
    }

    public long getHomeNewsId() {
        return homeNewsId;
    }

    /** Every column of the tree, parents before their children. */
    private synchronized List<ColumnCmsEntry> all() {
        List<ColumnCmsEntry> out = new ArrayList<>();
        addAll(columnList, out);
        return out;
    }

    private static void addAll(List<ColumnCmsEntry> from, List<ColumnCmsEntry> out) {
        if (from == null) {
            return;
        }
        for (ColumnCmsEntry entry : from) {
            out.add(entry);
            addAll(entry.getDlist(), out);
        }
    }

    public ColumnCmsEntry findEntryById(long id) {
        for (ColumnCmsEntry entry : all()) {
            if (entry.getId() == id) {
                return entry;
            }
        }
        return null;
    }

    public ColumnCmsEntry findColumnByMachine(String machineCode) {
        for (ColumnCmsEntry entry : all()) {
            if (!TextUtils.isEmpty(machineCode) && machineCode.equals(entry.getMachine_code())) {
                return entry;
            }
        }
        return null;
    }

    /** The column whose type is the given category. */
    public ColumnCmsEntry findEntryByCategory(String category) {
        for (ColumnCmsEntry entry : all()) {
            if (!TextUtils.isEmpty(category) && category.equals(entry.getType())) {
                return entry;
            }
        }
        return null;
    }

    /** Children of the column with that machine code; empty, never null. */
    public List<ColumnCmsEntry> findColumnListByCodes(String code) {
        ColumnCmsEntry entry = findColumnByMachine(code);
        return entry != null && entry.getDlist() != null ? entry.getDlist() : new ArrayList<>();
    }

    public List<ColumnCmsEntry> findDllListByKey(String machineCode) {
        return findColumnListByCodes(machineCode);
    }

    /** Whether comments are open in a community column; the column model has no switch, so they are. */
    public boolean isOpenCoumnityCMD(long columnId) {
        return true;
    }
}
