package com.norrenia.core.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Returns null for empty or malformed input instead of throwing.
     */
    public static <T> T json2obj(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String obj2json(Object obj) {
        return GSON.toJson(obj);
    }
}
