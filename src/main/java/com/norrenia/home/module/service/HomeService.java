/*
 * Implements IHomeService by forwarding each call to the home module's singletons. MainTabWrapper
 * handles the main activity and back presses, MainTabActivityLiveManager holds the live flag,
 * FloatAudioManager runs the floating audio player, and SplashActivity handles relaunching. It
 * holds no state of its own.
 */
package com.norrenia.home.module.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.home.FloatAudioManager;
import com.norrenia.home.MainTabWrapper;
import com.norrenia.home.repo.MainTabActivityLiveManager;
import com.norrenia.home.ui.activity.splash.SplashActivity;
import com.norrenia.modulecommon.home.IHomeService;

import java.util.List;

public class HomeService implements IHomeService  {

    @Override
    public void init(Context context) {
        Log.d("HomeService","++++HomeService init++++");
    }

    @Override
    public boolean isMainTabLive() {
        return MainTabActivityLiveManager.getInstance().isLive();
    }

    @Override
    public boolean isMain(Activity activity) {
        return MainTabWrapper.getInstance().isMainActivity(activity);
    }

    @Override
    public boolean isMainTabFloatViewPlaying() {
        return FloatAudioManager.getInstance().isPlaying;
    }

    @Override
    public void startMainTabAct(Context context) {
        Bundle bundle = new Bundle();
        // The flag travels as an intent extra through MainTabWrapper.startMainActivity, and
        // nothing starts if the wrapper's main class is null.
        bundle.putBoolean("showHome",true);
        MainTabWrapper.getInstance().startMainActivity(context,bundle);
    }

    @Override
    public void setMainActivity(AppCompatActivity activity) {
        // The wrapper and the audio manager receive the same activity, and the wrapper also starts
        // observing its lifecycle.
        MainTabWrapper.getInstance().setMainActivity(activity);
        //设置主页Activity
        FloatAudioManager.getInstance().setMainActivity(activity);

    }

    @Override
    public void setMainActivitySelectedItem(int position) {
        MainTabWrapper.getInstance().setMainActivitySelectedItem(position);
    }

    @Override
    public void mainOnBackPressed() {

        MainTabWrapper.getInstance().onBackPressed();
    }

    @Override
    public void showInnerRadioView(Intent data) {

        // Reads the list under "entities" and the id under "audioId", which defaults to 0 when
        // absent; only the LUZHOU build also passes autoPlay, which defaults to true.
        List audioEntityList = (List) data.getSerializableExtra("entities");
        long audioId = data.getLongExtra("audioId", 0);

        if (AppBuildManager.getInstance().getBuildApk()== BuildApk.LUZHOU){
            boolean autoPlay = data.getBooleanExtra("autoPlay", true);
            FloatAudioManager.getInstance().showInnerRadioView(audioId, audioEntityList,autoPlay);
        }else {
            FloatAudioManager.getInstance().showInnerRadioView(audioId, audioEntityList);
        }

    }

    @Override
    public long getAudioPlayingId() {
        return FloatAudioManager.getInstance().cmsId;
    }

    @Override
    public void exchangeLaunchType(Context context) {
        // The static flag is cleared before the splash starts so the new SplashActivity sees the
        // non-basic launch type.
        SplashActivity.setBasicLaunch(false);
        context.startActivity(new Intent(context, SplashActivity.class));
    }
}
