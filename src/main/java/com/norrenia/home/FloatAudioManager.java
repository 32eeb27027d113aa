/*
 * Drives an in-app floating audio bar and an out-of-app overlay window for a list of
 * FloatViewEntity tracks, using the shared MusicAudioPlayMgrIjk player. A single instance from
 * getInstance is tied to the main activity by setMainActivity. The activity's create event
 * registers the overlay-permission launcher, and its destroy event stops playback and removes the
 * overlay. showInnerRadioView picks a track by id, starts it and binds the bar's buttons; its
 * playback callbacks move through the list, and a one-second Timer posts to mHandler to refresh
 * the progress text. RxBus intents let radio playback pause the music and resume it later, sharing
 * the isPlaying and needContinuePlay flags with the button handlers.
 */
package com.norrenia.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norrenia.core.CoreApp;
import com.norrenia.core.model.FloatViewEntity;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.utils.Util;
import com.norrenia.core.utils.UtilHelp;
import com.norrenia.core.utils.audioplayer.AudioPlayMgrIjk;
import com.norrenia.core.utils.audioplayer.MusicAudioPlayMgrIjk;
import com.norrenia.core.widget.floatingVIew.AudioFloatingView;
import com.norrenia.core.widget.floatingVIew.FloatingMagnetView;
import com.norrenia.core.widget.floatingVIew.MagnetViewListener;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.ds.floatview.Floating;
import com.ds.floatview.FloatingView;
import com.ds.floatview.utils.FloatingPermissionDialog;
import com.ds.floatview.utils.SystemHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatAudioManager implements LifecycleObserver {
    /**
     * getInstance's double-checked locking depends on this field being volatile, so another thread
     * never sees a half-built manager.
     */
    private static volatile FloatAudioManager instance;
    private AppCompatActivity mainActivity = null;
    /**
     * Index of the current track in the list last passed to showInnerRadioView; onCompletion adds
     * one to it to pick the next track.
     */
    private int playingPosition = 0;
    /**
     * Id of the track shown in the bar, taken from the found entity and reset to 0 when the bar is
     * closed.
     */
    public long cmsId;
    public boolean isPlaying = false;
    /**
     * Set by onError; while it is true, onCompletion stops instead of moving to the next track.
     */
    public boolean isError = false;
    private FloatViewEntity entity = null;
    /**
     * Set only when a radio pause interrupts music that was playing; AUDIO_PLAYING_CONTINUE
     * restarts the music only while this is still set.
     */
    private boolean needContinuePlay = false;
    private TextView float_audio_time;//播放进度/时长
    private ImageView float_audio_play;//音频暂停触发按钮
    /**
     * The current one-second tick; it is replaced when a new track is prepared and cancelled in
     * onDestroy.
     */
    public TimerTask task;
    /**
     * Stays 0 until the first prepared track on API 23 or later, then becomes 1, so the overlay
     * permission is checked once per manager.
     */
    private int radioFloatViewPermission = 0;

    /**
     * Creates the instance lazily. The outer null check skips locking after creation, and the
     * inner one stops two threads that both saw null from building two managers.
     */
    public static FloatAudioManager getInstance() {
        if (instance == null) {
            synchronized (FloatAudioManager.class) {
                if (instance == null) {
                    instance = new FloatAudioManager();
                }
            }
        }
        return instance;
    }

    /**
     * Subscribes once, for the manager's whole life, to Intent events on RxBus and handles them on
     * the main thread. In Java, instance field initializers such as playMgrIjk and mHandler run
     * before this body even though they appear lower in the class, so the lambdas can use them.
     */
    private FloatAudioManager() {
        RxBus.getInstance().toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    if (intent != null) {
                        if (TextUtils.equals("AUDIO_PLAYING_PAUSE", intent.getAction())) {
                            //监听正在播放电台音频，暂停当前音乐
                            if (isPlaying) {
                                // isPlaying only becomes true after showInnerRadioView has looked
                                // up float_audio_play, so the button is set here. needContinuePlay
                                // records that the pause came from the radio, not from the user.
                                isPlaying = false;
                                needContinuePlay = true;
                                float_audio_play.setImageResource(R.drawable.float_audio_play);
                                playMgrIjk.pause();
                            }
                        } else if (TextUtils.equals("AUDIO_PLAYING_STATE_CHANGE", intent.getAction()) && float_audio_play != null) {
                            //刷新暂停或播放状态 (the button exists once the player was shown)
                            if (playMgrIjk.isPlaying()) {
                                // The icon follows the player's real state rather than the flag,
                                // so a pause or restart made elsewhere shows up here.
                                isPlaying = true;
                                float_audio_play.setImageResource(R.drawable.float_audio_pause);
                            } else {
                                isPlaying = false;
                                float_audio_play.setImageResource(R.drawable.float_audio_play);
                            }
                        } else if (TextUtils.equals("AUDIO_PLAYING_CONTINUE", intent.getAction())) {
                            //如果前面有播放电台直播，收回后继续开始播放。
                            if (needContinuePlay) {
                                // The music is resumed only if it is not already playing, and the
                                // flag is cleared, so one continue event resumes at most once.
                                if (!isPlaying) {
                                    needContinuePlay = false;
                                    playMgrIjk.restart();
                                    float_audio_play.setImageResource(R.drawable.float_audio_pause);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Call this with the activity before it reaches STARTED. addObserver replays the events the
     * observer missed, and registerForActivityResult in onCreate throws once the activity has
     * started.
     */
    public void setMainActivity(AppCompatActivity activity) {
        mainActivity = activity;
        if (mainActivity != null) {
            mainActivity.getLifecycle().addObserver(this);
        }
    }

    /**
     * Registers the launcher that opens the system overlay-permission screen for this package;
     * createIntent ignores its String input.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (mainActivity != null) {
            launcher = mainActivity.registerForActivityResult(new ActivityResultContract<String, Boolean>() {
                @NonNull
                @Override
                public Intent createIntent(@NonNull Context context, String input) {
                    return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + mainActivity.getPackageName()));
                }

                @Override
                public Boolean parseResult(int resultCode, @Nullable Intent intent) {
                    // The callback below ignores this value and checks the permission again
                    // through FloatingPermissionDialog, so the outcome depends on the actual grant
                    // and not on the result code.
                    return resultCode == Activity.RESULT_OK;

                }
            }, result -> {
                // Overlay permission checks apply only from API 23; on older versions this
                // callback does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mainActivity != null) {
                        FloatingPermissionDialog.check(mainActivity, new FloatingPermissionDialog.FloatingPermissionListener() {
                            @Override
                            public void hasPermission() {
                                try {
                                    // Any exception from building the overlay is printed and
                                    // swallowed inside the permission callback.
                                    createRadioFloatView(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void requestPermission() {
                                ToastUtils.toastMsgFunction(CoreApp.getAppInstance(), "无悬浮窗权限");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * This stays null until ON_CREATE runs with mainActivity set. requestPermission in
     * showInnerRadioView relies on it.
     */
    ActivityResultLauncher<String> launcher;

    /**
     * Stops playback, drops the activity reference and cancels the progress tick, then hides and
     * clears the overlay. radioFloatView is set to null so the next createRadioFloatView builds a
     * new window. The singleton itself survives, so a later activity must call setMainActivity
     * again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (playMgrIjk != null) {
            playMgrIjk.stop();

        }
        if (mainActivity != null) {
            mainActivity = null;
        }
        if (task != null) {
            task.cancel();
        }
        if (radioFloatView != null) {
            radioFloatView.hide();
            radioFloatView.clear();
            radioFloatView = null;
        }
    }

    /**
     * Passes playState true, so the chosen track starts playing as soon as it is prepared.
     */
    public void showInnerRadioView(long cmsInfoId, List<FloatViewEntity> entitys) {
        showInnerRadioView(cmsInfoId, entitys, true);
    }

    /**
     * Shows the floating bar, selects the entry whose id equals cmsInfoId, starts it and binds the
     * bar's buttons. With playState false the track is prepared paused, unless music was already
     * playing. onCompletion calls this method again to move on, so entitys must not be empty.
     */
    public void showInnerRadioView(long cmsInfoId, List<FloatViewEntity> entitys, boolean playState) {
        // Every view below is looked up from AudioFloatingView.get().getView(), so the layout must
        // be set and added first.
        AudioFloatingView.get().customView(R.layout.float_audio_play_layout);
        AudioFloatingView.get().add();
        AudioFloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {
                if (mainActivity != null) {
                    Toast.makeText(mainActivity.getApplication(), "我没了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
            }
        });
        ImageView float_audio_close = (ImageView) AudioFloatingView.get().getView().findViewById(R.id.float_audio_close);
        ImageView float_audio_back = (ImageView) AudioFloatingView.get().getView().findViewById(R.id.float_audio_back);
        ImageView float_audio_right = (ImageView) AudioFloatingView.get().getView().findViewById(R.id.float_audio_right);
        float_audio_play = (ImageView) AudioFloatingView.get().getView().findViewById(R.id.float_audio_play);
        TextView float_audio_title = (TextView) AudioFloatingView.get().getView().findViewById(R.id.float_audio_title);
        float_audio_time = (TextView) AudioFloatingView.get().getView().findViewById(R.id.float_audio_time);
        LinearLayout float_audio_right_ll = (LinearLayout) AudioFloatingView.get().getView().findViewById(R.id.float_audio_right_ll);
        LinearLayout float_audio_ll = (LinearLayout) AudioFloatingView.get().getView().findViewById(R.id.float_audio_ll);
        RelativeLayout float_audio_main = (RelativeLayout) AudioFloatingView.get().getView().findViewById(R.id.float_audio_main);

        // The loop has no break, so if ids repeat, the last match sets entity and playingPosition.
        // The search starts empty, so an id not in the list fails; the track still playing keeps
        // its entity for its own completion.
        FloatViewEntity found = null;
        // For example, ids [5, 8, 5] with cmsInfoId 5 end with playingPosition 2.
        for (int i = 0; i < entitys.size(); i++) {
            if (entitys.get(i).getId() == cmsInfoId) {
                found = entitys.get(i);
                playingPosition = i;
            }
        }
        if (found == null) {
            if (mainActivity != null) {
                ToastUtils.toastMsgFunction(mainActivity, "播放失败");
            }
            return;
        }
        entity = found;
        // Posted on RxBus before playback starts; it is not one of the three actions this manager
        // handles itself.
        RxBus.getInstance().post(new Intent("com.norrenia.lscms.app.util.ACTION_AUDIO_CHECK"));

        float_audio_title.setText(entity.getTitle());
        cmsId = entity.getId();
        // Only "audio" items show a time label, starting at 00:00 over the entity's duration.
        // Other types hide it, though the tick handler still writes to it.
        if (entity.getType().equals("audio")) {
            float_audio_time.setVisibility(View.VISIBLE);
            float_audio_time.setText("00:00" + "/" + UtilHelp.getFormatHour(entity.getDuration()));
        } else {
            float_audio_time.setVisibility(View.GONE);
        }

        // setRadioFloatViewData reads the channel stored on the player when isLiveOrMusic is true,
        // so the overlay shows this track's title, summary and thumbnail.
        if (!TextUtils.isEmpty(entity.getAudioUrl())) {
            ContentCmsInfoEntry channel = new ContentCmsInfoEntry();
            channel.setTitle(entity.getTitle());
            channel.setSummary(entity.getDesc());
            List<String> thumbs = new ArrayList<>();
            thumbs.add(entity.getThumbUrl());
            channel.setThumbnail_urls(thumbs);
            playMgrIjk.setPlayingChannel(channel);
            //开启播放
            playMgrIjk.start(entity.getAudioUrl(), new MusicAudioPlayMgrIjk.OnMediaPlayListener() {
                @Override
                public void onPrepared(long duration) {
                    // Only a positive duration restarts the ticker. The old task is cancelled
                    // first so two tasks do not tick together, and a new Task is built because a
                    // cancelled TimerTask cannot be scheduled again.
                    if (duration > 0) {
                        if (task != null) {
                            task.cancel();
                            task = null;
                        }
                        task = new Task();
                        // The first run is immediate, then one every 1000 ms, all on the Timer's
                        // own thread.
                        timer.schedule(task, 0, 1000);   //每一秒触发一次
                    }
                    // Called from onCompletion, isPlaying has just been cleared but playState is
                    // true, so the next track plays. Called with playState false while a track was
                    // playing, isPlaying keeps the new track playing.
                    if (playState || isPlaying) {
                        float_audio_play.setImageResource(R.drawable.float_audio_pause);
                        isPlaying = true;
                    } else {
                        float_audio_play.setImageResource(R.drawable.float_audio_play);
                        isPlaying = false;
                        playMgrIjk.pause();
                    }
                    // The flag is set before the check, so a denial does not reopen the settings
                    // screen on later tracks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && radioFloatViewPermission == 0) {
                        radioFloatViewPermission = 1;// 要求大于23，只检查一次悬浮窗权限
                        if (mainActivity != null) {
                            FloatingPermissionDialog.check(mainActivity, new FloatingPermissionDialog.FloatingPermissionListener() {
                                @Override
                                public void hasPermission() {
                                    try {
                                        createRadioFloatView(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void requestPermission() {
                                    // Opens the overlay-permission settings; the result comes back
                                    // to the callback registered in onCreate.
                                    launcher.launch("");
                                }
                            });
                        }
                    }
                }

                @Override
                public void onStart(String url) {
                }

                @Override
                public void onCompletion(String url) {
                    // Resets the bar to the start of the finished track, paused, before it moves
                    // on.
                    isPlaying = false;
                    float_audio_play.setImageResource(R.drawable.float_audio_play);
                    if (entity.getType().equals("audio")) {
                        float_audio_time.setText("00:00" + "/" + UtilHelp.getFormatHour(entity.getDuration()));
                    }
                    playMgrIjk.seekTo(0);
                    playMgrIjk.pause();
                    // Wraps at the end: with three entries and playingPosition 2, the next id
                    // comes from entitys.get(0). The recursive call uses the list captured by this
                    // call and the default playState true.
                    if (!isError) {
                        // 列表最后到列表第一首
                        if (playingPosition == entitys.size() - 1) {
                            showInnerRadioView(entitys.get(0).getId(), entitys);
                        } else {
                            showInnerRadioView(entitys.get(playingPosition + 1).getId(), entitys);
                        }
                    }
                }

                @Override
                public void onError(String url) {
                    // Leaves the player paused at 0 and sets isError, which stops a later
                    // onCompletion from advancing.
                    isError = true;
                    isPlaying = false;
                    float_audio_play.setImageResource(R.drawable.float_audio_play);
                    if (entity.getType().equals("audio")) {
                        float_audio_time.setText("00:00" + "/" + UtilHelp.getFormatHour(entity.getDuration()));
                    }
                    playMgrIjk.seekTo(0);
                    playMgrIjk.pause();
                }
            });
        } else {
            // With no audio URL nothing plays: the player is released and the bar shows the play
            // icon, though the title and time label above are still set.
            isPlaying = false;
            playMgrIjk.release();
            float_audio_play.setImageResource(R.drawable.float_audio_play);
        }
        // Every tap handler here does nothing while getIsMove returns true. This one toggles
        // between pause and restart and flips isPlaying to match; the tick handler later resets
        // the flag from the player's real state.
        float_audio_play.setOnClickListener(view -> {
            if (!AudioFloatingView.get().getView().getIsMove()) {
                if (isPlaying) {
                    isPlaying = false;
                    float_audio_play.setImageResource(R.drawable.float_audio_play);
                    playMgrIjk.pause();
                } else {
                    isPlaying = true;
                    float_audio_play.setImageResource(R.drawable.float_audio_pause);
                    playMgrIjk.restart();
                }
            }
        });
        // Opens the full player with the current entity and the whole list. The cast needs the
        // passed list to be Serializable, or it throws ClassCastException when tapped.
        float_audio_main.setOnClickListener(view -> {
            if (!AudioFloatingView.get().getView().getIsMove() && mainActivity != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                bundle.putSerializable("entities", (Serializable) entitys);
                RouteCenter.cmsRouter().routeAudioPlayingAct(mainActivity, bundle);
            }
        });
        // Removes the bar, stops the player and clears the overlay. cmsId goes back to 0 and
        // ACTION_AUDIO_CLOSE is posted on RxBus.
        float_audio_close.setOnClickListener(view -> {
            if (!AudioFloatingView.get().getView().getIsMove()) {
                AudioFloatingView.get().remove();
                playMgrIjk.stop();
                cmsId = 0;
                RxBus.getInstance().post(new Intent("com.norrenia.lscms.app.util.ACTION_AUDIO_CLOSE"));
                if (radioFloatView != null) radioFloatView.clear();
                isPlaying = false;
                // A closed player is not resumed when the radio stops later.
                needContinuePlay = false;
            }
        });
        // 显示右侧布局，隐藏主布局
        float_audio_back.setOnClickListener(view -> {
            if (!AudioFloatingView.get().getView().getIsMove()) {
                float_audio_right_ll.setVisibility(View.VISIBLE);
                float_audio_ll.setVisibility(View.GONE);
            }
        });
        // 显示主布局，隐藏右侧布局
        float_audio_right.setOnClickListener(view -> {
            if (!AudioFloatingView.get().getView().getIsMove()) {
                float_audio_right_ll.setVisibility(View.GONE);
                float_audio_ll.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs on the Timer's background thread, so it only posts message 1 and leaves every view
     * update to mHandler.
     */
    public class Task extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    }

    // 每秒更新触发器
    public Timer timer = new Timer();
    /**
     * Every start, pause, restart and seek in this class goes to this shared player, and its
     * playing channel feeds the overlay when isLiveOrMusic is true.
     */
    private MusicAudioPlayMgrIjk playMgrIjk = MusicAudioPlayMgrIjk.getInstance();
    /**
     * Handler() without a Looper binds to the thread that first calls getInstance, so that thread
     * needs a Looper. Message 1 refreshes the icon and the time text, dividing position and
     * duration by 1000. For example, 65000 and 180000 reach getFormatHour as 65 and 180.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // When the player is not playing, only the flag and the icon change, so the time
                // text keeps its last value.
                if (playMgrIjk.isPlaying()) {
                    isPlaying = true;
                    float_audio_play.setImageResource(R.drawable.float_audio_pause);
                    float_audio_time.setText(UtilHelp.getFormatHour(playMgrIjk.getCurrentPosition() / 1000) + "/" + UtilHelp.getFormatHour(playMgrIjk.getDuration() / 1000));
                } else {
                    isPlaying = false;
                    float_audio_play.setImageResource(R.drawable.float_audio_play);
                }
            }
        }
    };

    /**
     * Out-of-app overlay window, built once by createRadioFloatView and set back to null only in
     * onDestroy.
     */
    private FloatingView radioFloatView; // 悬浮窗播放音频

    /**
     * 创建应用外显示正在播放音频的悬浮小窗口
     */
    final void createRadioFloatView(boolean isLiveOrMusic) {
        // Built only while radioFloatView is null, so the show listener keeps the isLiveOrMusic
        // from the first call. It uses the application context rather than mainActivity.
        if (radioFloatView == null)
            radioFloatView = new FloatingView.Builder(CoreApp.getAppInstance())
                    .setGravity(Gravity.START | Gravity.TOP)
                    .setResId(R.layout.window_radio_float_layout)
                    .setFloating(Floating.OUT)
                    .setMarginX(100)
                    .setMarginY(100)
                    .setShowListener(() -> {
                        // Returning false keeps the window hidden. It shows only while the radio
                        // player or the music player is playing, and it fills its views each time
                        // it shows.
                        if (radioFloatView != null) {//判断是否满足小窗口弹框条件
                            if (AudioPlayMgrIjk.getInstance().isPlaying() || MusicAudioPlayMgrIjk.getInstance().isPlaying()) {
                                setRadioFloatViewData(isLiveOrMusic);
                                return true;
                            }
                        }
                        return false;
                    }).build();
    }

    /**
     * Looks up the overlay's views and fills them from the playing channel of the chosen player;
     * the click listeners are set again on every show.
     */
    private void setRadioFloatViewData(boolean isLiveOrMusic) {
        RelativeLayout mRadioFloatLayout = (RelativeLayout) radioFloatView.findViewById(R.id.radio_container);
        ImageView mThumbParent = (ImageView) radioFloatView.findViewById(R.id.image_thumbnail);
        TextView mRadioName = (TextView) radioFloatView.findViewById(R.id.text_radio_name);
        TextView mRadioFm = (TextView) radioFloatView.findViewById(R.id.text_radio_fm);
        ImageView mCloseFloat = (ImageView) radioFloatView.findViewById(R.id.image_close);
        // A value of true reads the channel from the music player and false reads it from
        // AudioPlayMgrIjk. The channel set in showInnerRadioView feeds the music case.
        ContentCmsInfoEntry playingChannel = isLiveOrMusic ? MusicAudioPlayMgrIjk.getInstance().getPlayingChannel() : AudioPlayMgrIjk.getInstance().getPlayingChannel();
        Util.LoadThumebImage(mThumbParent, playingChannel.getImageThumb(), null);
        mRadioName.setText(playingChannel.getTitle());
        mRadioFm.setText(playingChannel.getSummary());
        // Close only hides the window, which stays built for the next show.
        mCloseFloat.setOnClickListener(v -> radioFloatView.hide());
        mRadioFloatLayout.setOnClickListener((v -> {
            // A tap passes the top activity to SystemHelper.setTopApp and hides the window. It
            // does nothing when isLiveOrMusic is false or there is no top activity.
            if (CoreApp.getInstance().getTopActivity() != null) {
                if (isLiveOrMusic) {
                    SystemHelper.setTopApp(CoreApp.getInstance().getTopActivity());
                    radioFloatView.hide();
                }
            }
        }));
    }
}
