package com.norrenia.videoijkplayer.media;

/** Playback position, reported about twice a second while a video plays (milliseconds). */
public interface OnDurationListener {
    void onDuration(int duration, int currentPosition);
}
