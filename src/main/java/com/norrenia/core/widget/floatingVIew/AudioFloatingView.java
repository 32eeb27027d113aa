package com.norrenia.core.widget.floatingVIew;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrenia.core.CoreApp;
import com.norrenia.core.R;

/** Keeps one floating magnet view and attaches it to the content of the current activity. */
public class AudioFloatingView {
    private static AudioFloatingView instance;
    private FloatingMagnetView view;
    private int layoutRes;
    private MagnetViewListener listener;

    public static synchronized AudioFloatingView get() {
        if (instance == null) {
            instance = new AudioFloatingView();
        }
        return instance;
    }

    /** Creates the view with this layout (kept while the layout stays the same). */
    public AudioFloatingView customView(int layoutRes) {
        if (view == null || this.layoutRes != layoutRes) {
            remove();
            this.layoutRes = layoutRes;
            view = new FloatingMagnetView(CoreApp.getAppInstance());
            LayoutInflater.from(CoreApp.getAppInstance()).inflate(layoutRes, view, true);
            view.listener = listener;
        }
        return this;
    }

    /** Attaches the view to the top activity's content, at the bottom right above the main tab bar. */
    public AudioFloatingView add() {
        Activity activity = CoreApp.getInstance().getTopActivity();
        if (view == null || activity == null) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (view.getParent() == content) {
            return this;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.main_tab_bar_height);
        content.addView(view, params);
        return this;
    }

    public AudioFloatingView listener(MagnetViewListener listener) {
        this.listener = listener;
        if (view != null) {
            view.listener = listener;
        }
        return this;
    }

    public FloatingMagnetView getView() {
        return view;
    }

    /** Detaches the view and tells the listener. */
    public AudioFloatingView remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            if (listener != null) {
                listener.onRemove(view);
            }
        }
        return this;
    }
}
