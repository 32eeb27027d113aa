/*
 * Drives one MediaPlayer per instance. start releases any current player, builds a new one,
 * prepares the URL asynchronously and starts playback from the prepared callback, reporting to the
 * caller's listener. The prepared flag gates pause, restart, stop, seek and the position and
 * duration getters, so they do nothing or return 0 before preparation and after stop or release.
 * Callbacks check that their player is still the current one, so events from a replaced track are
 * dropped. The channel field sits beside the player and playback does not touch it.
 */
package com.norrenia.core.utils.audioplayer;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

/**
 * Plays one audio URL at a time on Android's MediaPlayer and reports prepared/start/completion/error.
 */
public class MusicAudioPlayMgrIjk {
    private static volatile MusicAudioPlayMgrIjk instance;

    private MediaPlayer player;
    private boolean prepared;
    private ContentCmsInfoEntry playingChannel;

    public interface OnMediaPlayListener {
        void onPrepared(long duration);

        void onStart(String url);

        void onCompletion(String url);

        void onError(String url);
    }

    /**
     * The constructor is protected so a subclass can create its own instance, and with it a
     * separate player.
     */
    protected MusicAudioPlayMgrIjk() {
    }

    public static MusicAudioPlayMgrIjk getInstance() {
        if (instance == null) {
            synchronized (MusicAudioPlayMgrIjk.class) {
                if (instance == null) {
                    instance = new MusicAudioPlayMgrIjk();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the current track and plays url once it is prepared.
     */
    public void start(String url, OnMediaPlayListener listener) {
        // Releasing first frees the previous native player and clears prepared before the new
        // player is built.
        release();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mp.setOnPreparedListener(p -> {
            // Ignores a late callback from a player that start or release has already replaced.
            if (player != p) {
                return;
            }
            prepared = true;
            p.start();
            if (listener != null) {
                listener.onPrepared(p.getDuration());
                listener.onStart(url);
            }
        });
        mp.setOnCompletionListener(p -> {
            if (player == p && listener != null) {
                listener.onCompletion(url);
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (player == p) {
                prepared = false;
                if (listener != null) {
                    listener.onError(url);
                }
            }
            // Returning true marks the error as handled, so MediaPlayer does not follow it with a
            // completion callback.
            return true;
        });
        // If setDataSource or prepareAsync throws, the listener gets onError but the unprepared
        // player stays set. The controls stay inert until the next start or release.
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(url);
            }
        }
    }

    public boolean isPlaying() {
        return prepared && player != null && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    /**
     * Resumes a paused (or finished) track.
     */
    public void restart() {
        // After completion the player is still prepared, so this replays the track from the start.
        // After stop it does nothing, because stop cleared prepared.
        if (prepared && player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        if (prepared && player != null) {
            player.stop();
            // A stopped MediaPlayer must be prepared again, so prepared is cleared and a new start
            // is needed to play.
            prepared = false;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Nulling the field makes later calls skip the player and makes its callbacks fail the
            // identity check.
            player = null;
        }
        prepared = false;
    }

    public void seekTo(long ms) {
        if (prepared && player != null) {
            player.seekTo((int) ms);
        }
    }

    public long getCurrentPosition() {
        return prepared && player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared && player != null ? player.getDuration() : 0;
    }

    public void setPlayingChannel(ContentCmsInfoEntry channel) {
        // Neither release nor start clears this value; callers manage it.
        playingChannel = channel;
    }

    public ContentCmsInfoEntry getPlayingChannel() {
        return playingChannel;
    }
}
