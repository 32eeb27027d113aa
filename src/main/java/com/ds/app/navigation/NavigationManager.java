/*
 * Dispatches each navigation item to a router chosen by its type string. A static table maps type
 * names to router class names. getRouter creates a router by reflection on first use and caches it
 * per type. After a successful dispatch, content entries are recorded as browsed. Lookup and
 * creation failures, including an empty type, are caught and printed, so a bad item does nothing
 * visible.
 */
package com.ds.app.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ds.app.database.CmsBrowseManager;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.navigation.INavigationData;

import java.util.HashMap;

/**
 *  导航管理器
 */
public class NavigationManager {

    private static final String TAG = "NavigationManager";

    // 已实例化的导航缓存
    private static HashMap<String, INavigation> navigationMap = new HashMap<>();

    /**
     * Holds class names, not instances, so routers are only loaded and built when their type is
     * first navigated. Each class needs an accessible no-argument constructor for newInstance.
     */
    private static HashMap<String, String> classNameMap = new HashMap<>();
    static {
        classNameMap.put("default"      , NavigationArticle.class.getName());
        classNameMap.put("audio"        , NavigationAudio.class.getName());
        classNameMap.put("video"        , NavigationVideo.class.getName());

        classNameMap.put("banner"       , NavigationBanner.class.getName());
        classNameMap.put("column"       , NavigationColumn.class.getName());
        classNameMap.put("special"      , NavigationSpecial.class.getName());
        // Two type keys share one class, but the cache keys by type, so each key gets its own
        // instance.
        classNameMap.put("hot_special"  , NavigationSpecial.class.getName());
        classNameMap.put("community"    , NavigationCommunity.class.getName());

        classNameMap.put("pictureset"         , NavigationPictureSet.class.getName());
        classNameMap.put("contribute"         , NavigationContribute.class.getName());
        classNameMap.put("host"               , NavigationHost.class.getName());
        classNameMap.put("link"               , NavigationLink.class.getName());
        classNameMap.put("live"               , NavigationLive.class.getName());
        classNameMap.put("live_activity"      , NavigationLiveActivity.class.getName());
        classNameMap.put("lottery"            , NavigationLottery.class.getName());
        classNameMap.put("news"               , NavigationNews.class.getName());
        classNameMap.put("paike"              , NavigationPaikeActivity.class.getName());
        classNameMap.put("questionnaire"      , NavigationQuestionnaire.class.getName());
        classNameMap.put("quick-entry"        , NavigationQuickEntry.class.getName());
        classNameMap.put("shop"               , NavigationShop.class.getName());
        classNameMap.put("show"               , NavigationShow.class.getName());

        classNameMap.put("sign"               , NavigationSign.class.getName());
        classNameMap.put("signup"             , NavigationSignup.class.getName());
        classNameMap.put("vote"               , NavigationVote.class.getName());
        classNameMap.put("youzan"             , NavigationYouZan.class.getName());
        classNameMap.put("eshop"              , NavigationEShop.class.getName());

    }

    public static void navigation(Context context, INavigationData navigationData) {
        if (navigationData == null) {
            Log.e(TAG, "navigation: navigationData is null");
            return;
        }
        try {
            getRouter(navigationData.getType()).navigation(context, navigationData);
            // 保存实体
            if (navigationData instanceof ContentCmsEntry) {
                CmsBrowseManager.save((ContentCmsEntry) navigationData);
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private static INavigation getRouter(String type) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // Checked before the cache so that a null type never reaches the map lookups.
        if (TextUtils.isEmpty(type)) {
            throw new NullPointerException("type is empty!!!");
        }

        // Routers are cached per type and reused, so a router keeps no context of its own.
        if (navigationMap.get(type) != null) {
            return navigationMap.get(type);
        }

        String name = classNameMap.get(type);
        if (TextUtils.isEmpty(name)) {
            throw new ClassNotFoundException(type + " navigation class did not found!!!");
        }

        // The cast assumes every registered class implements INavigation. The instance is cached
        // only after construction succeeds, so a failed type is retried on the next call.
        INavigation iNavigation = (INavigation) Class.forName(name).newInstance();
        navigationMap.put(type, iNavigation);

        return iNavigation;
    }

}
