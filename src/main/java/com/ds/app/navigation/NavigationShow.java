/*
 * Opens a live show room for a navigation item. The show id comes from show_id, or from
 * related_show_id when that yields zero. A non-zero id starts a status lookup, and the returned
 * room id, type, state and password flag decide which room screen opens. A zero id or a missing
 * fields map only logs.
 */
package com.ds.app.navigation;

import android.content.Context;
import android.util.Log;

import com.norrenia.liveshop.ui.CommonHelper;
import com.norrenia.lzcms.liveroom.model.FullScreenRoomIntentData;
import com.norrenia.cms.api.ContentCmsApi;
import com.norrenia.core.utils.IntentUtil;
import com.norrenia.modulecommon.navigation.INavigationData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 *  直播
 */
public class NavigationShow implements INavigation {

    @Override
    public void navigation(Context context, INavigationData navigationData) {
        if (navigationData.getFieldsMap() != null) {
            // 直播ID
            long showId = getLongInMap(navigationData, "show_id");
            if (showId == 0) {
                showId = getLongInMap(navigationData, "related_show_id");
            }
            if (showId != 0) {
                getShowDetails(context, showId);
            } else {
                Log.e("INavigation", navigationData.getType() + " error : " + navigationData.getFieldsMap().toString());
            }
        } else {
            Log.e("INavigation", navigationData.getType() + ": fieldsMap is null");
        }
    }

    /**
     * The live status is fetched on the io thread, and the room is chosen and opened on the main
     * thread. A failed fetch opens nothing.
     */
    private void getShowDetails(Context context, long showId) {
        Observable.just(showId)
                .subscribeOn(Schedulers.io())
                .map(v -> new ContentCmsApi(context).getLiveInfoStatus(v))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    checkLiveRoom(context, v.getRoomId(), v.getType(), v.getState(), v.isPassword());
                }, Throwable::printStackTrace);
    }

    private void checkLiveRoom(Context context, long roomId, int type, int status, boolean needPsw) {
        // The intent data is built for every call, but only the full-screen live branch uses it.
        FullScreenRoomIntentData data = new FullScreenRoomIntentData();
        data.setRoomId(roomId);

        // Type 1 splits on state: 3 opens the replay room and any other state the full-screen
        // room. Example: type 1, state 2 opens the full-screen room.
        if(type == 1) {
            if(status == 3) {// 回播
                IntentUtil.goBackPlayRoom(context, roomId);
            } else {// 直播
                IntentUtil.goFullScreenLiveRoom(context, data);
            }
        }else if(type == 4) {//直播电商(商品直播)
            // Only this branch uses the password flag.
            CommonHelper.goLiveShopRoom(context, roomId, needPsw);
        } else {
            // Any type other than 1 or 4 falls through to the service room.
            IntentUtil.goLiveServiceRoom(context, roomId);
        }
    }

}
