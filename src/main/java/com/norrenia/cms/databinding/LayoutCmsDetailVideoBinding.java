/*
 * Holds the views of the detail video player and redraws them from the player's observable state.
 * Each setter moves the shared rebind callback from the old observable to the new one and then
 * rebinds. Any later change to an observed value rebinds every view again through that same
 * callback. Observables that were never set count as false or are skipped, so the setters may be
 * called in any order.
 */
package com.norrenia.cms.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;

import com.norrenia.cms.R;
import com.norrenia.cms.widget.CmsDetailVideo;
import com.norrenia.videoijkplayer.media.IjkVideoView;

/**
 * Binding of layout_cms_detail_video (written by hand, as the data-binding compiler would): the
 * controls follow the player's observable state. isHideControl true means the controls are shown.
 */
public class LayoutCmsDetailVideoBinding extends ViewDataBinding {
    public final ViewGroup rootContainer;
    public final IjkVideoView ijkVideo;
    public final TextView videoTitleText;
    public final ImageView videoThem;
    public final TextView textCurrentDuration;
    public final LinearLayout LlAdPause;
    public final ImageView imgAdPause;
    public final ImageView imgAdPauseClose;
    public final LinearLayout LlAdSubscript;
    public final ImageView imgAdSubscript;
    public final ImageView imgAdSubscriptClose;
    public final TextView closeAd;
    public final SeekBar seekVideoProgress;
    public final SeekBar videoSeek;
    public final ImageView imageVideoPlay;
    public final ImageView imgSound;
    public final ImageView imgVideoFull;
    public final ImageView imageBack;
    public final ImageView imageTv;
    /**
     * The two control bars are private, so only executeBindings shows or hides them.
     */
    private final View topBar;
    private final View bottomBar;

    private ObservableBoolean isLandscape;
    private ObservableBoolean isMute;
    private ObservableBoolean isHideControl;
    private ObservableBoolean isPlaying;
    private ObservableBoolean isHeadAd;
    private ObservableLong currentTime;
    private ObservableLong totalTime;
    private ObservableInt progress;

    /**
     * One callback instance is shared by all eight observables; it must stay the same object so
     * that observe can remove it from a replaced value.
     */
    private final Observable.OnPropertyChangedCallback rebind = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Runs on whichever thread changed the observable, and it touches views, so the player
            // state must be changed on the main thread.
            executeBindings();
        }
    };

    public LayoutCmsDetailVideoBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        rootContainer = root.findViewById(R.id.root_container);
        ijkVideo = root.findViewById(R.id.ijk_video);
        videoTitleText = root.findViewById(R.id.video_title_text);
        videoThem = root.findViewById(R.id.video_them);
        textCurrentDuration = root.findViewById(R.id.text_current_duration);
        LlAdPause = root.findViewById(R.id.Ll_ad_pause);
        imgAdPause = root.findViewById(R.id.img_ad_pause);
        imgAdPauseClose = root.findViewById(R.id.img_ad_pause_close);
        LlAdSubscript = root.findViewById(R.id.Ll_ad_subscript);
        imgAdSubscript = root.findViewById(R.id.img_ad_subscript);
        imgAdSubscriptClose = root.findViewById(R.id.img_ad_subscript_close);
        closeAd = root.findViewById(R.id.close_ad);
        seekVideoProgress = root.findViewById(R.id.seek_video_progress);
        videoSeek = root.findViewById(R.id.video_seek);
        imageVideoPlay = root.findViewById(R.id.image_video_play);
        imgSound = root.findViewById(R.id.img_sound);
        imgVideoFull = root.findViewById(R.id.img_video_full);
        imageBack = root.findViewById(R.id.image_back);
        imageTv = root.findViewById(R.id.image_tv);
        topBar = root.findViewById(R.id.cms_video_top_bar);
        bottomBar = root.findViewById(R.id.cms_video_bottom_bar);
        setRootTag(root);
    }

    /**
     * Detaches the callback from the observable being replaced, so that one no longer triggers
     * rebinds, and attaches it to the new one; passing null only detaches.
     */
    private <T extends Observable> T observe(T old, T value) {
        if (old != null) {
            old.removeOnPropertyChangedCallback(rebind);
        }
        if (value != null) {
            value.addOnPropertyChangedCallback(rebind);
        }
        return value;
    }

    public void setIsLandscape(ObservableBoolean value) {
        isLandscape = observe(isLandscape, value);
        executeBindings();
    }

    public void setIsMute(ObservableBoolean value) {
        isMute = observe(isMute, value);
        executeBindings();
    }

    public void setIsHideControl(ObservableBoolean value) {
        isHideControl = observe(isHideControl, value);
        executeBindings();
    }

    public void setIsPlaying(ObservableBoolean value) {
        isPlaying = observe(isPlaying, value);
        executeBindings();
    }

    public void setIsHeadAd(ObservableBoolean value) {
        isHeadAd = observe(isHeadAd, value);
        executeBindings();
    }

    public void setCurrentTime(ObservableLong value) {
        currentTime = observe(currentTime, value);
        executeBindings();
    }

    public void setTotalTime(ObservableLong value) {
        totalTime = observe(totalTime, value);
        executeBindings();
    }

    public void setProgress(ObservableInt value) {
        progress = observe(progress, value);
        executeBindings();
    }

    private static boolean on(ObservableBoolean b) {
        return b != null && b.get();
    }

    @Override
    protected void executeBindings() {
        // Example: isHideControl true and isHeadAd false show both bars and hide videoSeek;
        // isHideControl false with no head ad shows only videoSeek; while isHeadAd is true all
        // three are hidden.
        boolean controls = on(isHideControl) && !on(isHeadAd);
        topBar.setVisibility(controls ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(controls ? View.VISIBLE : View.GONE);
        videoSeek.setVisibility(!controls && !on(isHeadAd) ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the back button's space in the layout when it is
        // hidden.
        imageBack.setVisibility(on(isLandscape) ? View.VISIBLE : View.INVISIBLE);
        // The icons follow isPlaying, isMute and isLandscape; a null observable picks the play,
        // sound and enter-full icons.
        imageVideoPlay.setImageResource(on(isPlaying) ? R.drawable.cms_video_pause : R.drawable.cms_video_play);
        imgSound.setImageResource(on(isMute) ? R.drawable.cms_video_mute : R.drawable.cms_video_sound);
        imgVideoFull.setImageResource(on(isLandscape) ? R.drawable.cms_video_exit_full : R.drawable.cms_video_full);
        // Both seek bars show the same progress value; without a progress observable they keep
        // their last position.
        if (progress != null) {
            seekVideoProgress.setProgress(progress.get());
            videoSeek.setProgress(progress.get());
        }
        // The duration text is rewritten only once the total is known and above zero; until then
        // it keeps whatever it showed.
        if (currentTime != null && totalTime != null && totalTime.get() > 0) {
            textCurrentDuration.setText(CmsDetailVideo.getVideoShowTime(currentTime.get(), totalTime.get()));
        }
    }

    @Override
    public void invalidateAll() {
        executeBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are applied at once in every setter and in the callback, so nothing is ever
        // pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variables come through setVariable; state arrives only through the typed setters, so
        // every id is reported as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
