/*
 * Declares the home module's hooks for other modules: handing over and steering the main activity,
 * and querying its playback and tab state.
 */
package com.norrenia.modulecommon.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.norrenia.modulecommon.BaseService;

public interface IHomeService extends BaseService {
    void setMainActivity(AppCompatActivity mainActivity);

    void setMainActivitySelectedItem(int index);

    void exchangeLaunchType(Context context);

    void startMainTabAct(Context mainContext);

    void mainOnBackPressed();

    /**
     * isMain takes an Activity, whereas startMainTabAct and exchangeLaunchType accept any Context.
     */
    boolean isMain(Activity context);

    void showInnerRadioView(Intent intent);

    boolean isMainTabFloatViewPlaying();//主页面全局是否正在播放

    boolean isMainTabLive();//主页面是否 为直播项目页

    long getAudioPlayingId();//获取 正在播放音频的id


    class RoutePath {

        public static final String PATH_ROOT="/home";
        public static final String PATH_SERVICE="/service";
        /**
         * Unlike the other RoutePath classes, all of these parts are public. They give
         * "/home/service/home" and "/home/view/home".
         */
        public static final String PATH_SERVICE_HOME= PATH_ROOT+PATH_SERVICE+"/home";
        public static final String PATH_VIEW="/view";
        public static final String PATH_VIEW_HOME=PATH_ROOT+PATH_VIEW+"/home";
    }

}
