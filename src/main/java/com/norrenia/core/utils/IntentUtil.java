/*
 * Navigation helpers. The person-home route goes through the user-center service, if one is
 * registered. Each of the three live-room helpers opens CommonHelper.goLiveShopRoom with a room id
 * and false.
 */
package com.norrenia.core.utils;

import android.content.Context;

import com.norrenia.liveshop.ui.CommonHelper;
import com.norrenia.lzcms.liveroom.model.FullScreenRoomIntentData;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.usercenter.IUserCenterService;

public class IntentUtil {

    public static void gotoPersonHomeAct(Context context, long userId) {
        IUserCenterService service = RouteCenter.userCenterRouter();
        // With no service registered, the call does nothing.
        if (service != null) {
            service.routePersonHomeFragment(context, userId);
        }
    }

    // The live rooms open the room's player page, as a live-shopping room does.
    public static void goBackPlayRoom(Context context, long roomId) {
        CommonHelper.goLiveShopRoom(context, roomId, false);
    }

    public static void goFullScreenLiveRoom(Context context, FullScreenRoomIntentData data) {
        // Only the room id is taken from data, so data must not be null.
        CommonHelper.goLiveShopRoom(context, data.getRoomId(), false);
    }

    public static void goLiveServiceRoom(Context context, long roomId) {
        CommonHelper.goLiveShopRoom(context, roomId, false);
    }
}
