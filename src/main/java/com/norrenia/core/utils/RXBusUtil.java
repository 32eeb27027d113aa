package com.norrenia.core.utils;

import android.content.Intent;

import com.norrenia.core.rx.RxBus;

public class RXBusUtil {
    public static final String ACTION_CONCERN_CHANGE = "com.norrenia.core.ACTION_CONCERN_CHANGE";

    /**
     * Posts an Intent telling subscribers that a follow state changed; type 1 = content author.
     */
    public static void sendConcernChangeMessage(boolean followed, int type) {
        Intent intent = new Intent(ACTION_CONCERN_CHANGE);
        intent.putExtra("isConcern", followed);
        intent.putExtra("type", type);
        RxBus.getInstance().post(intent);
    }
}
