/*
 * Drives the MusicAudioPlayMgrIjk singleton through Robolectric's ShadowMediaPlayer and records
 * each listener callback as a string in events. playFrom chains the list, starting the next URL
 * only when the current one completes. The single test makes opening a URL throw and expects one
 * error event and a stopped player.
 */
package com.norrenia.core.utils.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The floating player's list playback rests on: one URL at a time, its end reported, errors reported. */
@RunWith(RobolectricTestRunner.class)
public class MusicAudioPlayMgrIjkTest {
    private final List<String> events = new ArrayList<>();
    /**
     * The player is one per process, but JUnit creates a new test object for each test method, so
     * events starts empty every time.
     */
    private final MusicAudioPlayMgrIjk player = MusicAudioPlayMgrIjk.getInstance();

    /** Plays urls one after another, as FloatAudioManager does on completion. */
    private void playFrom(List<String> urls, int index) {
        player.start(urls.get(index), new MusicAudioPlayMgrIjk.OnMediaPlayListener() {
            @Override
            public void onPrepared(long duration) {
                events.add("prepared " + duration);
            }

            @Override
            public void onStart(String url) {
                events.add("start " + url);
            }

            @Override
            public void onCompletion(String url) {
                events.add("end " + url);
                // Recursion by index: with two URLs, the end of index 0 starts index 1, and the
                // end of index 1 stops the chain because 2 is not less than 2.
                if (index + 1 < urls.size()) playFrom(urls, index + 1);
            }

            @Override
            public void onError(String url) {
                events.add("error " + url);
            }
        });
    }

    @Test
    public void aUrlThatCannotBeOpenedIsReportedAsError() {
        String url = "http://127.0.0.1/missing.mp3";
        // Registering an IOException for this data source makes the shadow media player throw it
        // when that source is set, which the player must report through onError.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("not found"));
        List<String> urls = new ArrayList<>();
        urls.add(url);
        playFrom(urls, 0);
        // Runs the queued main-looper tasks, so callbacks the player posted are delivered before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entry, so neither a prepared nor a start event came before the error.
        assertEquals("[error " + url + "]", events.toString());
        assertFalse(player.isPlaying());
    }
}
