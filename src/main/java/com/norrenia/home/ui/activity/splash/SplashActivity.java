/*
 * The launcher screen. It creates the launch session and then either shows the cached splash ad
 * picture with a skip button for the ad's duration, or moves straight on. Both paths end in
 * startMain, which opens the main tabs through the home router and finishes this screen. The
 * started flag makes a skip click and the timer open the main screen only once. onDestroy drops
 * any pending timer. The static basicLaunch flag, set through setBasicLaunch, skips the ad cache
 * entirely.
 */
package com.norrenia.home.ui.activity.splash;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ds.app.business.AppSession;
import com.norrenia.ad.repo.HomeAdRepo;
import com.norrenia.home.R;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.ad.model.AdsEntry;

import java.io.File;

/**
 * The launcher: starts the launch session, shows the cached splash ad picture (full launch only),
 * then opens the main tabs.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so the flag holds for the whole process and for every later launch screen, not just
     * one instance.
     */
    private static boolean basicLaunch = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public static void setBasicLaunch(boolean basic) {
        basicLaunch = basic;
    }

    public static boolean isBasicLaunch() {
        return basicLaunch;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // the launch session: server settings, phone verification flag, forced update check
        new AppSession(getApplicationContext());
        // A basic launch never reads the ad cache, so ad stays null and the else branch runs.
        AdsEntry ads = basicLaunch ? null : HomeAdRepo.getAdFromCache();
        AdsEntry.AdItem ad = ads == null ? null : ads.getAd();
        // Shown only for a type 2 ad whose picture_url names a file that exists on the device;
        // anything else falls through to an immediate start.
        if (ad != null && ad.getType() == 2 && ad.getPicture_url() != null && new File(ad.getPicture_url()).exists()) {
            ImageView image = findViewById(R.id.splash_ad_image);
            image.setImageBitmap(BitmapFactory.decodeFile(ad.getPicture_url()));
            TextView skip = findViewById(R.id.splash_skip);
            skip.setVisibility(android.view.View.VISIBLE);
            skip.setOnClickListener(v -> startMain());
            // The duration is in seconds, with a minimum of 1: a duration of 0 waits 1000 ms, and
            // 5 waits 5000 ms.
            handler.postDelayed(this::startMain, Math.max(1, ad.getDuration()) * 1000L);
        } else {
            // Posted rather than called directly, so the main screen starts after onCreate has
            // returned.
            handler.post(this::startMain);
        }
    }

    private void startMain() {
        // Ignores a second call, such as a skip click racing the timer, and any call once the
        // screen is finishing.
        if (started || isFinishing()) {
            return;
        }
        started = true;
        RouteCenter.homeRouter().startMainTabAct(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending delayed start so it cannot fire after this screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
