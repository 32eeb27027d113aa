/*
 * Lists the content operations reached through RouteCenter.cmsRouter(). Some methods open screens
 * or web pages from a Context, and others return a Fragment or View for a host to embed. Several
 * operations come in pairs that differ by argument type or by whether a header is shown.
 */
package com.norrenia.modulecommon.cms;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norrenia.modulecommon.BaseService;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.navigation.INavigationData;

public interface ICmsService extends BaseService {

    //内容操作路由
    void routeAudioPlayingAct(Context context, Bundle bundle);

    void routeBaoLiao(Context context);

    void routeAudioInfoFragment(Context context, ContentCmsEntry audioContentList);

    ContentCmsInfoEntry getEntityFromJson(Context context, long listId);

    //web页面路由
    void routeSupplementMessageWeb(Context context, long reportId);

    /**
     * Two overloads open content details, one from a navigation object and one from a bare content
     * id.
     */
    void routeContentDetails(Context context, INavigationData iNavigationData);

    void routeContentDetails(Context context,long contentId);

    /**
     * routeColumn takes its code as either a String or a long, so a call with a numeric argument
     * binds to the long overload.
     */
    void routeColumn(Context context, String columnCode);

    void routeColumn(Context context, long columnCode);

    void routeReportSuccessWeb(Context context, long reportId);

    void routeHotNewsFragment(Context context, long colunmId);

    /**
     * getColumnFragment and getMenuFragmentByCode each have a NoHeader twin that takes the same
     * String argument.
     */
    Fragment getColumnFragment(String channelCode);
    Fragment getColumnFragmentNoHeader(String channelCode);

    void getContentsShowMode(Context context);

    void initEmbedColumn();

    void routeLotteryDrawnWeb(Context context, long id);

    void routeNewPageWeb(Context context, String url);

    void routeWeb(Context context, String url, String title);

    void routeCmsBrowse(Context context, String url);

    void routeMyRevelationFragment(Context context, String userId);


    View getCaiPiaoView(Context context);

    Fragment getMenuFragmentByCode(String code);
    Fragment getMenuFragmentByCodeNoHeader(String code);

    Fragment getRadioFragment(long radioId);

    Fragment getTvFragment(long tvId);

    Fragment getBasicFragment();

    Fragment getSearchListFragment(String keyword);

    Fragment getUserContentCmsListFragment(long userId);

    /**
     * Overloads the one-argument search list with an extra search category id.
     */
    Fragment getSearchListFragment(String keyword, int searchCatId);

    Fragment routeCollectionListFragment();

    Fragment routeWeishitingPage();

    Fragment routeMyCmsCommentsFragment();

    Fragment getCmsFirstRecommendFragment();

    Fragment getCmsServiceRecommendFragment(String id);

    Fragment getResueFunctionFragment();

    Fragment getQuXianFragmentByCode(String code);

    View getHomeTopBarHeader(Context context);

    View getWenZhengFlipper(Context context);


    class RoutePath {
        private static final String PATH_ROOT = "/cms";
        private static final String PATH_SERVICE = "/service";
        /**
         * Evaluates to "/cms/service/cms", and PATH_VIEW_CMS becomes "/cms/view/cms".
         */
        public static final String PATH_SERVICE_CMS = PATH_ROOT + PATH_SERVICE + "/cms";
        private static final String PATH_VIEW = "/view";
        public static final String PATH_VIEW_CMS = PATH_ROOT + PATH_VIEW + "/cms";
    }

}
