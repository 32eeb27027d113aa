package com.norrenia.core.utils;

import android.content.Context;

import com.norrenia.lzcms.liveroom.model.FullScreenRoomIntentData;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.usercenter.IUserCenterService;

public class IntentUtil {

    public static void gotoPersonHomeAct(Context context, long userId) {
        IUserCenterService service = RouteCenter.userCenterRouter();
        if (service != null) {
            service.routePersonHomeFragment(context, userId);
        }
    }

    // The app has no live-room screens: the three live-room entries below open nothing.
    public static void goBackPlayRoom(Context context, long roomId) {
    }

    public static void goFullScreenLiveRoom(Context context, FullScreenRoomIntentData data) {
    }

    public static void goLiveServiceRoom(Context context, long roomId) {
    }
}
