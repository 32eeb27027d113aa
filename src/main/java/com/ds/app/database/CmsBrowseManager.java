/*
 * Keeps the browse history as one JSON array string under KEY in the default shared preferences.
 * save reads the whole list, edits it and writes it back. Both methods synchronize on the class,
 * so two saves in this process cannot overwrite each other's read-modify-write.
 */
package com.ds.app.database;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.CoreApp;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Browse history: the contents the user opened, newest first, at most MAX_SIZE, kept in the
 * default preferences.
 */
public class CmsBrowseManager {
    public static final String KEY = "cms_browse_history";
    public static final int MAX_SIZE = 100;
    private static final Gson GSON = new Gson();

    public static synchronized void save(ContentCmsEntry entry) {
        List<ContentCmsEntry> list = getAll();
        // Walks backwards so that removing by index does not skip the element after it. Every
        // older copy with the same id is dropped, so each content appears at most once.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId() == entry.getId()) {
                list.remove(i);
            }
        }
        list.add(0, entry);
        // Trims the oldest entries from the tail. For example, 100 stored entries plus a new one
        // makes 101, and the last one is removed to get back to 100.
        while (list.size() > MAX_SIZE) {
            list.remove(list.size() - 1);
        }
        prefs().edit().putString(KEY, GSON.toJson(list)).apply();
    }

    public static synchronized List<ContentCmsEntry> getAll() {
        List<ContentCmsEntry> list = GSON.fromJson(prefs().getString(KEY, "[]"), new TypeToken<List<ContentCmsEntry>>() {
        }.getType());
        // Guards against a null parse result, so callers always get a list they can add to.
        return list == null ? new ArrayList<>() : list;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(CoreApp.getAppInstance());
    }
}
