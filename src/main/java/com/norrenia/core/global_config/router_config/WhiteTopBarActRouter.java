/*
 * Opens a fragment, named by its class name, in WhiteTopBarActivity under the given title, with an
 * optional right-side text or icon and an optional argument Bundle.
 */
package com.norrenia.core.global_config.router_config;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.base.activity.WhiteTopBarActivity;

/**
 * Opens a fragment in a WhiteTopBarActivity (white title bar with an optional right text or icon).
 */
public class WhiteTopBarActRouter {

    /**
     * Uses the right-text form of startAct with an empty text and no argument Bundle.
     */
    public static void routeAct(Context context, String fragmentClassName, String title) {
        WhiteTopBarActivity.startAct(context, fragmentClassName, title, "");
    }

    /**
     * The variant with a right-side icon resource instead of a text.
     */
    public static void routeAct(Context context, String fragmentClassName, String title, int rightIconRes, Bundle args) {
        WhiteTopBarActivity.startAct(context, fragmentClassName, title, rightIconRes, args);
    }

    public static void routeAct(Context context, String fragmentClassName, String title, String rightText, Bundle args) {
        WhiteTopBarActivity.startAct(context, fragmentClassName, title, rightText, args);
    }
}
