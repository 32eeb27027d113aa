/*
 * Holds one shared default-configured Gson, used by RxHttpUtils' Retrofit converter.
 */
package com.ds.http.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
