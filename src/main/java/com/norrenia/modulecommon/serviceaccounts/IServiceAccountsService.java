/*
 * Declares the service-accounts module's entry points: getters that return its fragments for the
 * caller to host, and route and navigation calls that take a Context to open its screens.
 * RoutePath builds the module's view and service route strings.
 */
package com.norrenia.modulecommon.serviceaccounts;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.norrenia.modulecommon.BaseService;

public interface IServiceAccountsService extends BaseService {

    Fragment getServiceMainFragment();
    /**
     * Takes a boxed Boolean, so a caller can pass null as well as true or false.
     */
    Fragment getServiceMainFragment(Boolean isShowTitleBar);
    Fragment getMyPublishFragment(long userId);
    Fragment getMyCommentReplyFragment();
    Fragment getCollectsFragment();
    Fragment getServiceAccountFocusFragment();
    //获取搜索结果
    Fragment getSearchFragment(String fragmentId, int tagId, long categoorsId);
    Fragment getDaZhouWenzhengFragment();
    Fragment getContentListFragment(long categoryId);

    /**
     * Takes a Context alongside categoryId, whereas getContentListFragment takes only the id and
     * returns a Fragment for the caller to host.
     */
    void navigationContentListActivity(Context context,long categoryId);
    void navigationContentDetails(Context context, long contentId);

    /**
     * 打开大州问政
     * @param context
     * @param title
     */
    void routeDaZhouWenzhengFragment(Context context, String title);

    /**
     * 打开公众号主页
     * @param context
     */
    void routeServiceMain(Context context);
    /**
     * 打开专题
     * @param context
     */
    void routeTopicContentList(Context context, long topicId);
    /*
     * 跳转发布
     * */
    void routePublish(Context context, long categoryId);

    class RoutePath {
        private final static String PATH_ROOT = "/serviceaccounts";
        private final static String PATH_VIEW = PATH_ROOT + "/view";
        /**
         * Resolves to "/serviceaccounts/view/serviceaccounts"; PATH_SERVICE_SERVICEACCOUNTS
         * resolves to "/serviceaccounts/service/serviceaccounts".
         */
        public final static String PATH_VIEW_SERVICEACCOUNTS = PATH_VIEW + "/serviceaccounts";

        private final static String PATH_SERVICE = PATH_ROOT + "/service";
        public final static String PATH_SERVICE_SERVICEACCOUNTS = PATH_SERVICE + "/serviceaccounts";
    }
}
