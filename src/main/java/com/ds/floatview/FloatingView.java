/*
 * Keeps one inflated view and moves it onto whichever activity resumes; building it registers it
 * for the application's activity lifecycle callbacks. On each resume the optional show listener is
 * asked, and if it agrees the view is detached from its current parent and added to the new
 * activity's decor view with the configured gravity and margins. A pause removes the view only
 * from the activity that holds it. clear() both detaches it and unregisters, after which no
 * activity shows it again.
 */
package com.ds.floatview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small window floating over the content of the resumed activity (added to its decor view, as
 * no overlay permission is had). Each time an activity resumes, the show listener decides whether
 * the window appears on it.
 */
public class FloatingView implements Application.ActivityLifecycleCallbacks {

    /**
     * Asked on every activity resume; false keeps the view off that activity, and with no listener
     * set the view always shows.
     */
    public interface OnShowListener {
        boolean onShow();
    }

    private final Application application;
    private final View view;
    private final int gravity;
    private final int marginX;
    private final int marginY;
    private final Floating floating;
    private final OnShowListener showListener;

    private FloatingView(Builder builder) {
        // The registration lives on the application, so until clear() runs the application keeps
        // this object and shows the view on every resume.
        application = (Application) builder.context.getApplicationContext();
        // Inflated without a parent, so the XML root's layout params are not applied; showOn
        // supplies them. resId must be set on the builder before build(), because the default 0
        // cannot be inflated.
        view = LayoutInflater.from(builder.context).inflate(builder.resId, null, false);
        gravity = builder.gravity;
        marginX = builder.marginX;
        marginY = builder.marginY;
        floating = builder.floating;
        showListener = builder.showListener;
        // Registering in the constructor means build() alone is enough for the view to appear on
        // the next activity resume.
        application.registerActivityLifecycleCallbacks(this);
    }

    public Floating getFloating() {
        return floating;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Removes the window from the screen; it may show again on the next activity.
     */
    public void hide() {
        // Works whatever the parent is, which is why showOn can call it before re-adding the view
        // to another activity.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * Removes the window for good.
     */
    public void clear() {
        hide();
        application.unregisterActivityLifecycleCallbacks(this);
    }

    private void showOn(Activity activity) {
        // A false answer returns before hide(), so the view is not moved; by then onActivityPaused
        // has already detached it from the activity that paused, provided that activity held it.
        if (showListener != null && !showListener.onShow()) {
            return;
        }
        // A view can have only one parent; without this step addView would throw
        // IllegalStateException while the view still sits in the previous activity.
        hide();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // marginX goes on both left and right and marginY on top and bottom, in pixels; only the
        // sides facing the gravity edge matter, e.g. BOTTOM|END with 16 and 32 places the view 16
        // px from the right and 32 px above the bottom.
        params.leftMargin = marginX;
        params.rightMargin = marginX;
        params.topMargin = marginY;
        params.bottomMargin = marginY;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        showOn(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Removes the view only when this activity holds it, so the pause of an activity the view
        // was never added to, for example because the listener declined, leaves the view where it
        // is.
        if (view.getParent() == activity.getWindow().getDecorView()) {
            hide();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public static class Builder {
        private final Context context;
        /**
         * Left at 0, the FrameLayout params place the view at the top-left corner.
         */
        private int gravity;
        private int resId;
        /**
         * Defaults to OUT; the view only stores it and hands it back through getFloating().
         */
        private Floating floating = Floating.OUT;
        private int marginX;
        private int marginY;
        private OnShowListener showListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public Builder setFloating(Floating floating) {
            this.floating = floating;
            return this;
        }

        public Builder setMarginX(int marginX) {
            this.marginX = marginX;
            return this;
        }

        public Builder setMarginY(int marginY) {
            this.marginY = marginY;
            return this;
        }

        public Builder setShowListener(OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public FloatingView build() {
            return new FloatingView(this);
        }
    }
}
