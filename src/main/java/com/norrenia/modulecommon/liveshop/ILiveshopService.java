/*
 * Declares the live shop entry points reached through RouteCenter.liveShopRouter(). They open
 * shop, product and event screens, supply the main shop fragment, fetch live details and show a
 * dialog anchored to a view.
 */
package com.norrenia.modulecommon.liveshop;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norrenia.modulecommon.BaseService;
import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

import io.reactivex.Observable;

import java.io.IOException;

public interface ILiveshopService extends BaseService {


    class RoutePath {
        private static final String PATH_ROOT = "/liveshop";
        private static final String PATH_SERVICE = "/service";
        /**
         * Evaluates to "/liveshop/service/liveshop", and PATH_VIEW_LIVESHOP becomes
         * "/liveshop/view/liveshop".
         */
        public static final String PATH_SERVICE_LIVESHOP = PATH_ROOT + PATH_SERVICE + "/liveshop";
        private static final String PATH_VIEW = "/view";
        public static final String PATH_VIEW_LIVESHOP = PATH_ROOT + PATH_VIEW + "/liveshop";
    }

    void routeToMainLiveShop(Context context);

    void routeToLiveShopDetailAct(Context context, long productId, boolean isLive);

    /**
     * @param eventId
     * @param isLive
     * @Description 跳转到活动详情
     */
    void routeToLiveProtraitActiveDetailAct(Context activity, long eventId, boolean isLive);




    /**
     * The fragment is returned for the caller to attach, rather than being shown by this call.
     */
    Fragment getMainLiveShopFragment(boolean isLive, String outLiveChannel);

    /**
     *  @Description 获取直播详情信息
     */
    Observable<LiveInfoDetailBean> getLiveInfoDetails(long liveId) throws IOException;



    /**
     * Takes a live room id and a live id, then three separate platform and channel strings, all
     * passed after the anchor view in this order.
     */
    void routeShowBoosterListDialog(Context context, View anchorView,long liveRommId, long liveId, String platform, String vPlatform, String liveChannel);


}
