/*
 * Wraps one Android MediaPlayer per URI behind a small state machine and a TextureView surface.
 * currentState is what the player has reached and targetState is what the caller last asked for. A
 * start before preparation only records PLAYING, and the prepared callback starts playback then.
 * The surface and the player can appear in either order, and whichever comes second attaches the
 * surface. Status listeners hear every state change, and while playing a ticker reports duration
 * and position every 500 ms.
 */
package com.norrenia.videoijkplayer.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video surface of the players, on Android's MediaPlayer drawing into a TextureView. States follow
 * the player's life: idle, preparing, prepared, playing, paused, completed, error.
 */
public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public interface OnStatusChangeListener {
        void onStatusChange(int state);
    }

    private MediaPlayer mediaPlayer;
    private Uri uri;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private TextureView renderView;
    private Surface surface;
    private final List<OnDurationListener> durationListeners = new ArrayList<>();
    private final List<OnStatusChangeListener> statusListeners = new ArrayList<>();
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    /**
     * Passed to the IMediaPlayer-typed listeners. Its lambda returns the current MediaPlayer's
     * duration, or 0 when no player exists.
     */
    private final IMediaPlayer player = () -> mediaPlayer != null ? mediaPlayer.getDuration() : 0;

    private final Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            // The ticker reschedules itself only while PLAYING, and setState removes it on any
            // other state, so ticks stop as soon as playback leaves that state.
            if (currentState != STATE_PLAYING || mediaPlayer == null) {
                return;
            }
            int duration = mediaPlayer.getDuration();
            int position = mediaPlayer.getCurrentPosition();
            // Iterates over a copy, so a listener may add or remove listeners inside the callback
            // without a ConcurrentModificationException.
            for (OnDurationListener l : new ArrayList<>(durationListeners)) {
                l.onDuration(duration, position);
            }
            postDelayed(this, 500);
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each view starts with its own TextureView, so a surface can appear without any
        // setRenderView call.
        setRenderView(new TextureView(context));
    }

    public TextureView getRenderView() {
        return renderView;
    }

    /** Puts the view the video is drawn into. */
    public void setRenderView(TextureView view) {
        // Replacing removes the old view from this layout; passing the same view again only
        // installs a new listener.
        if (renderView != null && renderView != view) {
            removeView(renderView);
        }
        renderView = view;
        // A view that already has a parent stays where it is and is not added here.
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                // When the player already exists the surface is attached here; otherwise openVideo
                // attaches it.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                surface = null;
                // Returning true tells the TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    /** Only the flat (non-VR) render exists, so any mode draws into the same view. */
    public void toggleVrRender(int mode) {
        renderView.setVisibility(VISIBLE);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    private void openVideo() {
        // Without a URI nothing is opened and the current player is left alone.
        if (uri == null) {
            return;
        }
        // release(false) keeps targetState, so a start requested before the new URI still takes
        // effect once prepared.
        release(false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(player);
            }
            // A start called during preparation only set targetState, so playback begins here.
            if (targetState == STATE_PLAYING) {
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            setState(STATE_PLAYBACK_COMPLETED);
            // targetState moves to COMPLETED, so preparing a new URI does not start playback on
            // its own.
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            targetState = STATE_ERROR;
            // When no error listener handles the error, false is returned, and MediaPlayer then
            // calls the completion listener, which moves the state on to PLAYBACK_COMPLETED.
            return onErrorListener != null && onErrorListener.onError(player, what, extra);
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
            // PREPARING is set only after prepareAsync returns; a failure in setDataSource or
            // prepareAsync goes to the catch block instead.
            setState(STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                // Setup failures reach the same error listener with MEDIA_ERROR_UNKNOWN and extra
                // 0.
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        // Before preparation, after an error or after release, only targetState is recorded.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
            // Removing the ticker first keeps a single ticker chain when start is called twice.
            removeCallbacks(durationTicker);
            post(durationTicker);
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // The isPlaying check means pausing an already paused or completed player neither calls
        // pause nor reports PAUSED.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
        targetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isInPlaybackState() {
        // Only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as playback states, so
        // start, seekTo and pause act only in those.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING;
    }

    /** The frame on screen, or null when none has been drawn. */
    public Bitmap getBitmap() {
        // isAvailable stays false until the SurfaceTexture exists.
        return renderView.isAvailable() ? renderView.getBitmap() : null;
    }

    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            setState(STATE_IDLE);
        }
        // release(true) also forgets a pending start; openVideo calls it with false.
        if (clearTargetState) {
            targetState = STATE_IDLE;
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            setState(STATE_IDLE);
            // Unlike release, this always clears targetState, but only when a player exists.
            targetState = STATE_IDLE;
        }
    }

    private void setState(int state) {
        currentState = state;
        // Any state other than PLAYING stops the duration ticks.
        if (state != STATE_PLAYING) {
            removeCallbacks(durationTicker);
        }
        for (OnStatusChangeListener l : new ArrayList<>(statusListeners)) {
            l.onStatusChange(state);
        }
    }

    public void addOnDurationListener(OnDurationListener listener) {
        durationListeners.add(listener);
    }

    public void removeDurationListener(OnDurationListener listener) {
        durationListeners.remove(listener);
    }

    public void addOnStatusChangeListener(OnStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }
}
