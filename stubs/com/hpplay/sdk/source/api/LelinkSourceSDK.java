// Stand-in for the screen-cast SDK (a device service that can't be had here): binding succeeds when
// an app id and secret are given; no receiver is ever found.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private boolean bound;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public LelinkSourceSDK bindSdk(Context context, String appId, String appSecret, IBindSdkListener listener) {
        bound = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onBindCallback(bound));
        }
        return this;
    }

    public boolean isBound() {
        return bound;
    }
}
