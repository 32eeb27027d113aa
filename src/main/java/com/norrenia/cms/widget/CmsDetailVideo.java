/*
 * A FrameLayout that shows one CMS video inside a detail page, wrapping an IjkVideoView with
 * data-bound play, mute, progress, full-screen and ad overlays. setVideoData, reached through
 * setContentEntry, makes the view visible and stores the entry. It also reads the entry's video
 * group to load the cover and the pause and corner ads, plus an optional head film ad that plays
 * before the main video with a skip countdown. Observable fields bound in initView carry play,
 * mute, landscape, control, time and progress state to the layout. The duration listener feeds the
 * progress, and each change of currentUrl starts a background probe of the video's size, which
 * fullScreen uses to pick an orientation. Full screen either moves the layout into the activity's
 * content view or, when a configuration listener is set, is left to that listener; lifecycle
 * callbacks pause playback and, on destroy, stop it and end the timers.
 */
package com.norrenia.cms.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norrenia.cms.R;
import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.cms.databinding.LayoutCmsDetailVideoBinding;
import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.cms.widget.cmsdetails.ICmsContentView;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.global_config.app_config.BuildApkCheckManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.CollectionUtil;
import com.norrenia.modulecommon.ad.IAdService;
import com.norrenia.modulecommon.ad.model.AdsEntry;
import com.norrenia.modulecommon.ad.model.RequestAdWareStyle;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.modulehub.ModuleContext;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.videoijkplayer.media.IjkVideoView;
import com.norrenia.videoijkplayer.media.OnDurationListener;
import com.norrenia.videoijkplayer.media.Settings;
import com.norrenia.videoijkplayer.media.VideoVoiceManager;
import com.ds.datacolleciton.DataCollectionManager;
import com.ds.datacolleciton.constant.Constants;
import com.ds.hpplay.manager.HpplayManager;
import com.norrenia.core.utils.ToastUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.tools.ValueOf;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CmsDetailVideo extends FrameLayout implements SeekBar.OnSeekBarChangeListener, ICmsContentView, LifecycleObserver {
    LayoutCmsDetailVideoBinding binding;
    private IjkVideoView videoView;
    private final ObservableBoolean isPlaying = new ObservableBoolean();
    private final ObservableBoolean isMute = new ObservableBoolean();
    private final ObservableBoolean isHideControl = new ObservableBoolean();
    private final ObservableBoolean isLandscape = new ObservableBoolean();
    private final ObservableLong currentTime = new ObservableLong();
    private final ObservableLong totalTime = new ObservableLong();
    private final ObservableInt progress = new ObservableInt();
    private final ObservableBoolean hasHeadAd = new ObservableBoolean();
    /**
     * Duration in milliseconds from the latest progress report; it is stored even while the seek
     * bar is dragged, so the drag preview and the final seek use the current length.
     */
    private long totalDuration;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, setProgress leaves the
     * bound progress and times alone.
     */
    private boolean seekIsDragged = false;
    /**
     * The host activity; the constructor casts whatever context it receives, so this view only
     * works when created with an Activity.
     */
    private Activity context;
    private OnVideoConfigurationChanged onVideoConfigurationChanged;
    private OnVideoPortraitConfigurationChanged onVideoPortraitConfigurationChanged;
    private ContentCmsInfoEntry cmsInfoEntry;
    private boolean isFullScreen;//内置全屏
    public boolean isVerticalFullScreen = false;
    public boolean isCanChange = true;// 是否区分竖向 横向全屏的接口  ，默认不区分，就是全屏
    /**
     * 0 after fullClick switched to the landscape state; only changed when a configuration
     * listener is set and isCanChange is false.
     */
    public int switchState = 1; //竖
    private boolean isShowPauseAd;//是否显示暂停广告
    /**
     * When non-empty, the play button starts this URL instead of the entry URL, but only when the
     * player is not already in a playback state.
     */
    public String playSegmentVideoUrl = "";
    /**
     * Size and duration for the current URL, written by the probe thread and read on the UI thread
     * in fullScreen, hence volatile; null until the first probe finishes.
     */
    volatile MediaExtraInfo info;

    /**
     * Last URL handed to the player, or the entry URL from setVideoData; also the lock the probe
     * thread takes before writing info.
     */
    private final ObservableField<String> currentUrl = new ObservableField<>();

    public void setVerticalFullScreen(boolean verticalFullScreen) {
        isVerticalFullScreen = verticalFullScreen;
    }

    public void setCanChange(boolean canChange) {
        isCanChange = canChange;
    }

    /**
     * Restarts playback from scratch: it releases the previous player, reattaches the existing
     * render view, resets the render mode and player setting, then opens and starts the encoded
     * URL. currentUrl is set last, which triggers a new size probe. An empty or null URL only
     * shows a toast and leaves the current video and currentUrl unchanged.
     */
    public void start(String url) {
        if (!TextUtils.isEmpty(url)) {
            videoView.release(true);
            if (videoView.getRenderView() != null) {
                videoView.setRenderView(videoView.getRenderView());
            }
            videoView.toggleVrRender(0);
            new Settings(context).setPlayer(2);
            videoView.setVideoURI(Uri.parse(CommonExtensionMethods.encodeChinese(url)));
            videoView.start();
            currentUrl.set(CommonExtensionMethods.encodeChinese(url));
        } else {
            ToastUtils.showToast("暂无该条视频");
        }

    }

    /**
     * Plays the entry's own URL; does nothing before setVideoData has stored an entry.
     */
    public void start() {
        if (cmsInfoEntry != null) {
            start(cmsInfoEntry.getUrl());
        }
    }

    public boolean isVerticalFullScreen() {
        return isVerticalFullScreen;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setPlaySegmentVideoUrl(String url) {
        playSegmentVideoUrl = url;
    }

    /**
     * Casts to int for the player; the only caller is onStopTrackingTouch, with a value derived
     * from totalDuration.
     */
    private void seekTo(long nowPositionSecond) {
        videoView.seekTo((int) nowPositionSecond);
    }

    /**
     * Applies one report from the duration listener, and ignores a report with both values at zero
     * or below. Otherwise the total is stored, but while the user drags the seek bar the bound
     * values stay put so the thumb does not jump under the finger. For example, 30000 of 120000 ms
     * gives progress 25.
     */
    private void setProgress(long nowPositionMillisecond, long totalPositionMillisecond) {
        if (nowPositionMillisecond <= 0 && totalPositionMillisecond <= 0) {
            return;
        }
        totalDuration = totalPositionMillisecond;
        if (seekIsDragged) {
            return;
        }
        // A total of zero or less leaves progress as it was; only the times update.
        if (totalPositionMillisecond > 0) {
            progress.set((int) (100L * nowPositionMillisecond * 1f / totalPositionMillisecond));
        }
        currentTime.set(nowPositionMillisecond);
        totalTime.set(totalPositionMillisecond);
    }

    /**
     * Accepts an entry only when its type is "video", or when it has exactly one video group and
     * checkCmsVideoSuspend returns true. Any other entry, or null, leaves the view and its state
     * as they were. Ads are set up before the title and URL, so a head ad may already be starting
     * when this returns.
     */
    public void setVideoData(ContentCmsInfoEntry cmsInfoEntry) {
        if (cmsInfoEntry != null && ("video".equals(cmsInfoEntry.getType()) || (cmsInfoEntry.getVideoGroups() != null && cmsInfoEntry.getVideoGroups().size() == 1 && BuildApkCheckManager.checkCmsVideoSuspend()))) {
            setVisibility(View.VISIBLE);
            this.cmsInfoEntry = cmsInfoEntry;
            initAd(cmsInfoEntry);
            binding.videoTitleText.setText(cmsInfoEntry.getTitle());
            currentUrl.set(cmsInfoEntry.getUrl());
        }
    }

    /**
     * Picks the video group whose id matches the "video_id" field, or the first group when that
     * field is missing or unreadable, then loads its cover and wires its ads. If a non-zero id
     * matches no group, it returns without touching the cover, time or ads.
     */
    private void initAd(ContentCmsInfoEntry cmsInfoEntry) {
        List<ContentCmsInfoEntry.VideosBean> videosBeans = cmsInfoEntry.getVideoGroups();
        if (CollectionUtil.isEmpty(videosBeans) || cmsInfoEntry.getFieldsMap() == null) {
            return;
        }
        long videoId = 0;
        try {
            // The field is expected as a Double; any other type throws here and is caught, leaving
            // videoId at 0, so the first group is used.
            Double videoIdD = (Double) cmsInfoEntry.getFieldsMap().get("video_id");
            if (videoIdD != null) {
                videoId = videoIdD.longValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ContentCmsInfoEntry.VideosBean currentVideoBean = null;
        if (videoId != 0) {
            for (ContentCmsInfoEntry.VideosBean videosBean : videosBeans) {
                if (videoId == videosBean.getId()) {
                    currentVideoBean = videosBean;
                    break;
                }
            }
        } else {
            currentVideoBean = videosBeans.get(0);
        }
        if (currentVideoBean == null) {
            return;
        }
        // The cover falls back to the entry's first thumbnail when the group has no cover URL.
        if (!TextUtils.isEmpty(currentVideoBean.getCoverUrl())) {
            ImageManager.getImageLoader().loadImage(binding.videoThem, currentVideoBean.getCoverUrl());
        } else if (cmsInfoEntry.getThumbnail_urls() != null && !cmsInfoEntry.getThumbnail_urls().isEmpty()) {
            ImageManager.getImageLoader().loadImage(binding.videoThem, cmsInfoEntry.getThumbnail_urls().get(0));
        }
        // Shows zero against the group's length, which is given in seconds; 90 gives
        // "00:00/01:30".
        String time = getVideoShowTime(0, currentVideoBean.getDuration() * 1000L);
        binding.textCurrentDuration.setText(time);
        // A pause ad only arms isShowPauseAd and its listeners here; the play button shows its
        // panel when the video is paused.
        if (currentVideoBean.getPauseAd() != null && currentVideoBean.getPauseAd().getAd() != null) {
            AdsEntry.AdItem adItem = currentVideoBean.getPauseAd().getAd();
            if (adItem != null) {
                isShowPauseAd = true;
                binding.imgAdPauseClose.setOnClickListener(v -> binding.LlAdPause.setVisibility(GONE));
                ImageManager.getImageLoader().loadImage(binding.imgAdPause, adItem.getPicture_url());
                binding.imgAdPause.setOnClickListener(v -> {
                    // The click is reported to the ad service before the optional link opens.
                    ModuleContext.getInstance().getServiceInstanceByType(IAdService.class).onAdClick(adItem.getId(), cmsInfoEntry.getId(), RequestAdWareStyle.STYLE_CMS_CONTENT_DETAILS);
                    if (!TextUtils.isEmpty(adItem.getLink_url())) {
                        new NewsDetailHelper(context).gotoWebUrl(new ShareContent(), adItem.getLink_url());
                    }
                });
            }
        }
        // A corner ad is shown at once, sets hasHeadAd for the layout, and also arms
        // isShowPauseAd.
        if (currentVideoBean.getScriptAd() != null && currentVideoBean.getScriptAd().getAd() != null) {
            AdsEntry.AdItem adItem = currentVideoBean.getScriptAd().getAd();
            if (adItem != null) {
                hasHeadAd.set(true);
                isShowPauseAd = true;
                binding.LlAdSubscript.setVisibility(View.VISIBLE);
                binding.imgAdSubscriptClose.setOnClickListener(v -> binding.LlAdSubscript.setVisibility(GONE));
                ImageManager.getImageLoader().loadImage(binding.imgAdSubscript, adItem.getPicture_url());
                binding.imgAdSubscript.setOnClickListener(v -> {
                    ModuleContext.getInstance().getServiceInstanceByType(IAdService.class).onAdClick(adItem.getId(), cmsInfoEntry.getId(), RequestAdWareStyle.STYLE_CMS_CONTENT_DETAILS);
                    if (!TextUtils.isEmpty(adItem.getLink_url())) {
                        new NewsDetailHelper(context).gotoWebUrl(new ShareContent(), adItem.getLink_url());
                    }
                });
            }
        }
        // Only the first head film item is used; its skip time is counted down in seconds by the
        // runnable below.
        if (currentVideoBean.getHeaderFilmAd() != null && !CollectionUtil.isEmpty(currentVideoBean.getHeaderFilmAd().getAdItems()) && currentVideoBean.getHeaderFilmAd().getAdItems().get(0) != null) {
            headAdItem = currentVideoBean.getHeaderFilmAd().getAdItems().get(0);
            if (headAdItem != null) {
                headAdSkipTime = currentVideoBean.getHeaderFilmAd().getSkip_time();
                binding.closeAd.setText(headAdSkipTime + " 关闭广告");
                headAdCountDownHandler = new Handler();
                // Counts down once a second, but only while the ad is playing. While the ad is
                // still preparing it checks again a second later without counting; a pause stops
                // the chain until the play button posts it again. For example, a skip time of 3
                // shows 2, 1, 0, then plain text once the count goes below 0.
                headAdCountDownRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // isDestroy ends the chain once onDestroy has run.
                        if (isDestroy || videoView.isInPlaybackState() && !videoView.isPlaying()) {
                            return;
                        }
                        if (!videoView.isPlaying()) {
                            headAdCountDownHandler.postDelayed(this, 1000);
                            return;
                        }
                        headAdSkipTime--;
                        binding.closeAd.setText(headAdSkipTime + " 关闭广告");
                        if (headAdSkipTime < 0) {
                            binding.closeAd.setText("关闭广告");
                            headAdCountDownHandler.removeCallbacks(headAdCountDownRunnable);
                        } else {
                            headAdCountDownHandler.postDelayed(headAdCountDownRunnable, 1000);
                        }
                    }
                };
                // The close label only acts once the count has reached 0 or below; earlier clicks
                // are ignored.
                binding.closeAd.setOnClickListener(view -> {
                    if (headAdSkipTime <= 0) {
                        closeHeadAd();
                    }
                });
                // The time label now shows the ad's length instead of the main video's.
                String headVideoTime = getVideoShowTime(0, headAdItem.getDuration() * 1000);
                binding.textCurrentDuration.setText(headVideoTime);
            }
            // The ad starts at once only if nothing is playing and it has a video URL; otherwise
            // it waits for the play button, which starts it the same way.
            if (videoView != null && !videoView.isPlaying() && havaHeadAd()) {
                start(headAdItem.getVideoUrl());
                isHideControl.set(false);
                binding.closeAd.setVisibility(View.VISIBLE);
                // Each start of the ad posts the countdown again.
                headAdCountDownHandler.postDelayed(headAdCountDownRunnable, 1000);
            }
        }

    }

    /**
     * Ends the head ad and switches to the main entry video. Clearing headAdItem makes havaHeadAd
     * false, so later play clicks, touches, completion and onPause treat the main video normally.
     */
    private void closeHeadAd() {
        start();
        isHideControl.set(true);
        binding.closeAd.setVisibility(View.GONE);
        headAdItem = null;
        hasHeadAd.set(false);
    }

    public CmsDetailVideo(Context context) {
        this(context, null);
    }

    public CmsDetailVideo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts hidden; setVideoData makes the view visible once it accepts an entry.
     */
    public CmsDetailVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setVisibility(View.GONE);
        // Each time the URL changes, the size is probed on a new thread, because the metadata read
        // can block. info stays at its old value until that thread finishes, and a probe whose URL
        // is no longer current leaves it alone.
        currentUrl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The URL is read on the UI thread before the thread starts, so the probe and the
                // staleness check use the same value.
                String url = currentUrl.get();
                new Thread(() -> {
                    MediaExtraInfo size = getVideoSize(context, url);
                    synchronized (currentUrl) {
                        if (TextUtils.equals(url, currentUrl.get())) {
                            info = size;
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Reads the width, height and duration of a video with MediaMetadataRetriever and returns them
     * in a new MediaExtraInfo. Content URIs go through the context, and anything else is opened as
     * a path or URL with no extra headers. On failure the error is printed and the info returns
     * with only the fields set before it; the retriever is released in every case. The read can
     * block, and the caller here runs it on its own thread.
     */
    public static MediaExtraInfo getVideoSize(Context context, String video) {
        MediaExtraInfo videoExtraInfo = new MediaExtraInfo();
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            if (PictureMimeType.isContent(video)) {
                mmr.setDataSource(context, Uri.parse(video));
            } else {
                mmr.setDataSource(video, new HashMap<>());
            }
            String orientation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            int width, height;
            // A rotation of 90 or 270 swaps the stored sizes: a 1920x1080 stream rotated 90 is
            // reported as 1080 wide and 1920 high, so fullScreen picks portrait.
            if (TextUtils.equals("90", orientation) || TextUtils.equals("270", orientation)) {
                height = ValueOf.toInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                width = ValueOf.toInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } else {
                width = ValueOf.toInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = ValueOf.toInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            }
            videoExtraInfo.setWidth(width);
            videoExtraInfo.setHeight(height);
            videoExtraInfo.setDuration(ValueOf.toLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mmr != null) {
                try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); } // release() declares IOException on the current SDK
            }
        }
        return videoExtraInfo;
    }

    /**
     * Binds the layout into this view and wires the player listeners. It sets the initial state
     * (unmuted, controls flag true, portrait) before binding the observables, so the layout starts
     * from these values.
     */
    private void initView(Context context) {
        this.context = (Activity) context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_cms_detail_video, this, true);
        videoView = binding.ijkVideo;
        initVideoView();
        isMute.set(false);
        isHideControl.set(true);
        isLandscape.set(false);
        binding.setIsLandscape(isLandscape);
        binding.setIsMute(isMute);
        binding.setIsHideControl(isHideControl);
        binding.setIsPlaying(isPlaying);
        binding.setCurrentTime(currentTime);
        binding.setTotalTime(totalTime);
        binding.setProgress(progress);
        binding.setIsHeadAd(hasHeadAd);
        setViewListener(context);
    }

    /**
     * Wires the seek bar and the play, sound, full-screen, back and TV buttons.
     */
    private void setViewListener(Context context) {
        binding.seekVideoProgress.setOnSeekBarChangeListener(this);
        // A playing video pauses, keeps its last frame as the cover and shows the pause ad if one
        // was armed. Otherwise a pending head ad restarts from its URL with a new countdown. A
        // player that was never prepared or was released starts the segment URL or the entry URL,
        // and a paused player just resumes.
        binding.imageVideoPlay.setOnClickListener(v -> {
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    setPauseThumb();
                    if (isShowPauseAd) {
                        binding.LlAdPause.setVisibility(VISIBLE);
                    }
                } else {
                    binding.LlAdPause.setVisibility(GONE);
                    if (havaHeadAd()) {
                        start(headAdItem.getVideoUrl());
                        isHideControl.set(false);
                        binding.closeAd.setVisibility(View.VISIBLE);
                        headAdCountDownHandler.postDelayed(headAdCountDownRunnable, 1000);
                    } else {
                        if (!videoView.isInPlaybackState()) {
                            if (!TextUtils.isEmpty(playSegmentVideoUrl)) {
                                start(playSegmentVideoUrl);
                            } else {
                                start();
                            }
                        } else {
                            videoView.start();
                        }

                    }

                }
            }
        });
        // Toggles mute through VideoVoiceManager first, then flips the bound flag to match.
        binding.imgSound.setOnClickListener(v -> {
            if (!isMute.get()) {
                VideoVoiceManager.getInstance(context).muteAudio();
            } else {
                VideoVoiceManager.getInstance(context).unmuteAudio();
            }
            isMute.set(!isMute.get());
        });
        binding.imgVideoFull.setOnClickListener(v -> fullClick());
        // With a listener and isCanChange set, the listener decides. With a listener but not
        // isCanChange, it only returns from the landscape state (switchState 0) to 1 and reports
        // the state. With no listener, it leaves built-in full screen.
        binding.imageBack.setOnClickListener(v -> {
            if (onVideoConfigurationChanged != null) {
                if (isCanChange) {
                    onVideoConfigurationChanged.onVideoConfigurationChanged();
                } else {
                    if (switchState == 0) {
                        switchState = 1;
                        isLandscape.set(false);
                    }
                    if (onVideoPortraitConfigurationChanged != null) {
                        onVideoPortraitConfigurationChanged.onVideoPortraitConfigurationChanged(switchState);
                    }
                }
            } else {
                exitFullScreen();

            }
        });
        // Returning true consumes every touch, so this bar cannot be dragged; seeking goes through
        // seekVideoProgress.
        binding.videoSeek.setOnTouchListener((v, event) -> true);

        // Audio starts unmuted, matching isMute being false.
        VideoVoiceManager.getInstance(context).unmuteAudio();

        // Pauses and keeps the last frame, then passes the current URL and orientation to
        // HpplayManager.connect; its callback toggles full screen through fullClick.
        binding.imageTv.setOnClickListener(view -> {
            videoView.pause();
            setPauseThumb();
            HpplayManager.INSTANCE.connect(binding.rootContainer, currentUrl.get(), isLandscape.get(), it -> {
                fullClick();
                return null;
            });


        });
    }

    /**
     * With a listener and isCanChange set, the listener handles the toggle. With a listener but
     * not isCanChange, switchState flips between 1 (portrait) and 0 (landscape), the bound
     * landscape flag follows, and the portrait listener gets the new state. With no listener,
     * built-in full screen is entered or left.
     */
    private void fullClick() {
        if (onVideoConfigurationChanged != null) {
            if (isCanChange) {
                onVideoConfigurationChanged.onVideoConfigurationChanged();
            } else {
                if (switchState == 1) {
                    switchState = 0;
                    isLandscape.set(true);
                } else {
                    switchState = 1;
                    isLandscape.set(false);
                }
                if (onVideoPortraitConfigurationChanged != null) {
                    onVideoPortraitConfigurationChanged.onVideoPortraitConfigurationChanged(switchState);
                }
            }
        } else {
            if (isFullScreen) {
                exitFullScreen();
            } else {
                fullScreen();
            }
        }
    }

    /**
     * True only while a head ad item is pending and has a video URL; closeHeadAd clears it.
     */
    private boolean havaHeadAd() {
        return this.headAdItem != null && !TextUtils.isEmpty(headAdItem.getVideoUrl());
    }

    /**
     * Created for each head ad in initAd; null when the entry has none, which onDestroy checks.
     */
    private Handler headAdCountDownHandler;

    private Runnable headAdCountDownRunnable;

    /**
     * Seconds left before the head ad can be closed; it goes below 0 when the count ends.
     */
    private int headAdSkipTime;

    private AdsEntry.AdItem headAdItem;
    Disposable disposable;

    /**
     * Reattaching registers the duration listener again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        addVideoDurationListener();
    }

    /**
     * Removes before adding so that repeated calls from attach and full-screen changes do not
     * register it twice.
     */
    private void addVideoDurationListener() {
        if (videoView != null) {
            videoView.removeDurationListener(onDurationListener);
            videoView.addOnDurationListener(onDurationListener);
        }
    }

    private void initVideoView() {


        // isPlaying also counts preparing and prepared, so the play button shows the playing state
        // while the video loads.
        videoView.addOnStatusChangeListener(state -> {
            boolean isBuffing = state == IjkVideoView.STATE_PREPARED || state == IjkVideoView.STATE_PREPARING || state == IjkVideoView.STATE_PLAYING;
            if (state == IjkVideoView.STATE_PLAYING) {
                // The cover is hidden 200 ms after play begins, and the auto-hide timer restarts.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.videoThem.setVisibility(GONE);
                    }
                }, 200);
                autoHideControl();
            }
            isPlaying.set(isBuffing);
        });
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Reports the start with the duration in whole seconds; a 95400 ms clip reports
                // 95.
                collectVideoPlay(false, (int) (mp.getDuration() / 1000));
            }
        });
        // When a head ad finishes, closeHeadAd starts the main video; in either case the end is
        // reported with the finished clip's duration.
        videoView.setOnCompletionListener(mp -> {
            if (havaHeadAd()) {
                closeHeadAd();
            } else {
                isHideControl.set(true);
            }
            collectVideoPlay(true, (int) (mp.getDuration() / 1000));
        });
        // Returning true marks the error as handled after the toast.
        videoView.setOnErrorListener((mp, what, extra) -> showPlayErrorDialog());
        // While a head ad is pending, a touch counts as an ad click and opens its link. Otherwise
        // it flips isHideControl and starts the auto-hide timer when it sets the flag to true.
        // Returning false leaves the event to other handlers.
        videoView.setOnTouchListener((v, event) -> {
            if (havaHeadAd()) {
                ModuleContext.getInstance().getServiceInstanceByType(IAdService.class).onAdClick(headAdItem.getId(), cmsInfoEntry.getId(), RequestAdWareStyle.STYLE_CMS_CONTENT_DETAILS);
                if (!TextUtils.isEmpty(headAdItem.getLink_url())) {
                    new NewsDetailHelper(context).gotoWebUrl(new ShareContent(), headAdItem.getLink_url());
                }
            } else {
                if (isHideControl.get()) {
                    isHideControl.set(false);
                } else {
                    isHideControl.set(true);
                    autoHideControl();
                }
            }
            return false;
        });
    }

    private void collectVideoPlay(boolean isEnd, int times) {
        // A signed-out user is reported as id 0. It needs cmsInfoEntry, which setVideoData stores.
        DataCollectionManager.getDataCollection().newsVideoPlay(AppUserManager.getInstance().getUser() == null ? 0 : AppUserManager.getInstance().getUser().getUser().getId(), cmsInfoEntry.getId(), cmsInfoEntry.getTitle(), times, isEnd ? Constants.STATUS.TRUE : Constants.STATUS.FALSE);
    }

    private final Handler hideControlHandler = new Handler();
    /**
     * After the delay, it sets isHideControl to false, but only if the view is still alive and the
     * video is playing.
     */
    private final Runnable hideControlRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroy || !videoView.isPlaying()) {
                return;
            }
            isHideControl.set(false);
        }
    };

    /**
     * The listener gets the duration first, but setProgress takes the position first.
     */
    private OnDurationListener onDurationListener = new OnDurationListener() {
        @Override
        public void onDuration(int duration, int currentPostion) {
            setProgress(currentPostion, duration);
        }
    };

    /**
     * Removing first restarts the 3 second timer on every call instead of stacking runs.
     */
    private void autoHideControl() {
        hideControlHandler.removeCallbacks(hideControlRunnable);
        hideControlHandler.postDelayed(hideControlRunnable, 3000);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            binding.textCurrentDuration.setText(getVideoShowTime((long) (totalDuration * progress * 1.0f / 100f), totalTime.get()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekIsDragged = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek runs only once the length is known; for 200000 ms and progress 25 it seeks to
        // 50000.
        seekIsDragged = false;
        if (totalDuration > 0) {
            seekTo((long) (totalDuration * seekBar.getProgress() * 1.0f / 100f));
        }
    }

    /**
     * Returns true so it can serve as the error listener's result.
     */
    private boolean showPlayErrorDialog() {
        Toast.makeText(context, "视频播放失败,请重试.", Toast.LENGTH_LONG).show();
        return true;
    }


    /**
     * A host pause stops the main video but lets a head ad keep playing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (!havaHeadAd()) {
            videoView.pause();
        }


    }

    /**
     * Keeps the current frame over the player as the cover; if the player returns no bitmap, the
     * cover stays as it was.
     */
    private void setPauseThumb() {
        Bitmap image = videoView.getBitmap();
        if (image != null) {
            binding.videoThem.setImageBitmap(image);
            binding.videoThem.setVisibility(VISIBLE);
            binding.videoThem.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Set by onDestroy; both timers check it before touching the player or the bindings.
     */
    private boolean isDestroy;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        isDestroy = true;
        videoView.stopPlayback();
        if (headAdCountDownHandler != null) {
            headAdCountDownHandler.removeCallbacksAndMessages(null);
        }
        if (disposable != null) {
            disposable.dispose();
        }

    }

    /**
     * Formats "position/total"; for example, (65000, 3725000) gives "01:05/01:02:05".
     */
    public static String getVideoShowTime(long durationMillisecond, long totalMillisecond) {
        return getVideoTime(durationMillisecond) + "/" + getVideoTime(totalMillisecond);
    }

    /**
     * Counts whole seconds only, and shows hours only when they are non-zero. Negative input gives
     * "00:00"; 3725000 ms gives "01:02:05" and 125000 ms gives "02:05".
     */
    private static String getVideoTime(long durationMillisecond) {
        if (durationMillisecond < 0) {
            return "00:00";
        }
        int second = (int) (durationMillisecond / 1000);
        int s = second % 60;
        int m = second / 60 % 60;
        int h = second / 3600;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }


    /**
     * Only clears the bound flag; the audio itself is not changed here.
     */
    public void onVolumeUp() {
        isMute.set(false);
    }

    /**
     * Drives the bound landscape flag; fullScreen and exitFullScreen call it, and so can callers
     * outside this class.
     */
    public void setVideoFullBtnUi(boolean isLandscape) {
        this.isLandscape.set(isLandscape);
    }

    @Override
    public BlockType getType() {
        return BlockType.video;
    }

    /**
     * Called instead of built-in full screen when isCanChange is true.
     */
    public interface OnVideoConfigurationChanged {
        void onVideoConfigurationChanged();
    }

    public void setOnVideoConfigurationChanged(OnVideoConfigurationChanged onVideoConfigurationChanged) {
        this.onVideoConfigurationChanged = onVideoConfigurationChanged;
    }

    /**
     * Receives switchState after fullClick or the back button changes it, when isCanChange is
     * false.
     */
    public interface OnVideoPortraitConfigurationChanged {
        void onVideoPortraitConfigurationChanged(int screenType);
    }

    public void setOnVideoPortraitConfigurationChanged(OnVideoPortraitConfigurationChanged onVideoPortraitConfigurationChanged) {
        this.onVideoPortraitConfigurationChanged = onVideoPortraitConfigurationChanged;
    }

    @Override
    public void setContentEntry(@Nonnull ContentCmsInfoEntry entry) {
        setVideoData(entry);
    }

    /**
     * Enters built-in full screen and makes the status bar translucent and dark. Orientation is
     * portrait only when a finished probe found a taller-than-wide video; otherwise it is
     * landscape, including before the probe ends. The bound layout root moves from this view into
     * the activity's content view at full size, and the duration listener is added again.
     */
    private void fullScreen() {
        if (isFullScreen) {
            return;
        }

        QMUIStatusBarHelper.translucent(context);
        QMUIStatusBarHelper.setStatusBarDarkMode(context);
        if (info != null && info.getWidth() < info.getHeight()) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ViewGroup goalView = context.findViewById(android.R.id.content);
        removeView(binding.getRoot());
        goalView.addView(binding.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        isFullScreen = true;
        setVideoFullBtnUi(true);
        addVideoDurationListener();
    }

    /**
     * Reverses fullScreen: it moves the layout root back into this view and forces portrait and a
     * light status bar. Returns true if it left full screen and false if the view was not in it,
     * so callers can tell whether the back action was used.
     */
    public boolean exitFullScreen() {
        if (isFullScreen) {
            ViewGroup goalView = context.findViewById(android.R.id.content);
            goalView.removeView(binding.getRoot());
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            addView(binding.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            isFullScreen = false;
            QMUIStatusBarHelper.translucent(context);
            QMUIStatusBarHelper.setStatusBarLightMode(context);
            setVideoFullBtnUi(false);
            addVideoDurationListener();
            return true;
        } else {
            return false;
        }
    }


}
