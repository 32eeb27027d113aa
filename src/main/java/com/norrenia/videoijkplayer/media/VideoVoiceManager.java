/*
 * Lazily creates one shared instance that holds the system AudioManager, and mutes or unmutes the
 * music stream through it.
 */
package com.norrenia.videoijkplayer.media;

import android.content.Context;
import android.media.AudioManager;

/** Mutes and unmutes the music stream the videos play on. */
public class VideoVoiceManager {
    private static VideoVoiceManager instance;
    private final AudioManager audioManager;

    private VideoVoiceManager(Context context) {
        // The application context is kept rather than the caller's, so the shared instance does
        // not hold on to an activity.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Synchronized so that two threads calling it first at the same moment still get one instance;
     * context arguments passed on later calls are ignored.
     */
    public static synchronized VideoVoiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoVoiceManager(context);
        }
        return instance;
    }

    public void muteAudio() {
        // A flags value of 0 shows no volume panel and plays no sound for the change.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
    }

    public void unmuteAudio() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
    }
}
