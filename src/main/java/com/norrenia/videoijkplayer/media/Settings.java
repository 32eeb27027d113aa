/*
 * Saves the chosen player number under KEY_PLAYER in the app's default shared preferences; apply()
 * writes in the background, so the call returns before the value reaches disk.
 */
package com.norrenia.videoijkplayer.media;

import android.content.Context;
import android.preference.PreferenceManager;

/** Player settings kept in the default preferences. */
public class Settings {
    public static final String KEY_PLAYER = "videoijkplayer_player";
    private final Context context;

    public Settings(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPlayer(int player) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_PLAYER, player).apply();
    }
}
