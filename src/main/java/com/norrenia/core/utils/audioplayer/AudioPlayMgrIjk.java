package com.norrenia.core.utils.audioplayer;

/**
 * The radio/live player: its own MediaPlayer instance with the same controls as the music player.
 */
public class AudioPlayMgrIjk extends MusicAudioPlayMgrIjk {
    private static volatile AudioPlayMgrIjk instance;

    private AudioPlayMgrIjk() {
    }

    public static AudioPlayMgrIjk getInstance() {
        if (instance == null) {
            synchronized (AudioPlayMgrIjk.class) {
                if (instance == null) {
                    instance = new AudioPlayMgrIjk();
                }
            }
        }
        return instance;
    }
}
