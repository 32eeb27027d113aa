package com.norrenia.youzhanshop;

import android.content.Context;

import com.ds.app.business.YZController;

/** The Youzan shop: keeps the client id the server settings name and the app's controller. */
public class YZApp {
    private static YZApp instance;
    private String clientId;
    private YZController controller;

    public static YZApp getInstance() {
        if (instance == null)
            instance = new YZApp();
        return instance;
    }

    public void init(Context context, String clientId, YZController controller) {
        this.clientId = clientId;
        this.controller = controller;
    }
}
