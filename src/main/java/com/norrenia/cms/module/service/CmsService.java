/*
 * Implements the cms module's service interface. The route methods open screens: the audio player
 * and content detail activities, a column list in a top-bar activity, and web pages through
 * routeWeb. The fragment getters build column lists. The class keeps no state, so every call
 * stands alone, and getEntityFromJson is the one data call that blocks on the network.
 */
package com.norrenia.cms.module.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ds.app.navigation.NavigationManager;
import com.norrenia.cms.api.ContentCmsApi;
import com.norrenia.cms.ui.activity.audio.CmsAudioPlayingActivity;
import com.norrenia.cms.ui.activity.details.detail.NewCmsDetailsActivity;
import com.norrenia.cms.ui.fragment.column.CmsColumnListFragment;
import com.norrenia.cms.ui.fragment.hot_news.HotNewsFragment;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.common_components.web.VoteWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.modulecommon.cms.ICmsService;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.navigation.INavigationData;

/**
 * The cms module's service. Members nothing in the program calls answer null or do nothing.
 */
public class CmsService implements ICmsService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void routeAudioPlayingAct(Context context, Bundle bundle) {
        // The bundle's extras are copied into the intent. An Application context has no task to
        // start into, so Android requires FLAG_ACTIVITY_NEW_TASK there; an Activity context starts
        // the screen in its own task.
        Intent intent = new Intent(context, CmsAudioPlayingActivity.class).putExtras(bundle);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void routeBaoLiao(Context context) {
    }

    @Override
    public void routeAudioInfoFragment(Context context, ContentCmsEntry audioContentList) {
    }

    /** Synchronous: call it off the main thread. */
    @Override
    public ContentCmsInfoEntry getEntityFromJson(Context context, long listId) {
        // A new ContentCmsApi is built for each call, and its constructor ignores the context; the
        // result is the parsed detail of listId.
        return new ContentCmsApi(context).getEnteyFromJson(listId);
    }

    @Override
    public void routeSupplementMessageWeb(Context context, long reportId) {
        // The page address is the mobile web base plus a path and the id, so supplement 42 gives
        // base + "/supplement/42"; the fixed title goes to the top bar.
        routeWeb(context, AppApiManager.getInstance().getMobileWebUrl() + "/supplement/" + reportId, "补充信息");
    }

    @Override
    public void routeContentDetails(Context context, INavigationData iNavigationData) {
        NavigationManager.navigation(context, iNavigationData);
    }

    @Override
    public void routeContentDetails(Context context, long contentId) {
        NewCmsDetailsActivity.startAct(context, false, contentId);
    }

    @Override
    public void routeColumn(Context context, String columnCode) {
        // The code is looked up among the basic columns only to get the title; an unknown code
        // still opens the list, with an empty title.
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findColumnByMachine(columnCode);
        openColumn(context, columnCode, column);
    }

    @Override
    public void routeColumn(Context context, long columnCode) {
        // Numeric overload: the id becomes the code string handed to the fragment, while the title
        // comes from a lookup by id.
        openColumn(context, String.valueOf(columnCode), ColumnBasicListManager.getInstance().findEntryById(columnCode));
    }

    /**
     * Shared by both routeColumn overloads: the list fragment gets the code under ARG_CODE and is
     * hosted in a white top-bar activity titled with the column's name, or "" when the column was
     * not found.
     */
    private void openColumn(Context context, String code, ColumnCmsEntry column) {
        Bundle args = new Bundle();
        args.putString(CmsColumnListFragment.ARG_CODE, code);
        WhiteTopBarActRouter.routeAct(context, CmsColumnListFragment.class.getName(), column == null ? "" : column.getName(), "", args);
    }

    @Override
    public void routeReportSuccessWeb(Context context, long reportId) {
        routeWeb(context, AppApiManager.getInstance().getMobileWebUrl() + "/report/" + reportId, "举报结果");
    }

    @Override
    public void routeHotNewsFragment(Context context, long colunmId) {
        HotNewsFragment.navigation(context, colunmId);
    }

    @Override
    public Fragment getColumnFragment(String channelCode) {
        // The boolean is the only difference from getColumnFragmentNoHeader, which passes false.
        return CmsColumnListFragment.newInstance(channelCode, true);
    }

    @Override
    public Fragment getColumnFragmentNoHeader(String channelCode) {
        return CmsColumnListFragment.newInstance(channelCode, false);
    }

    @Override
    public void getContentsShowMode(Context context) {
    }

    @Override
    public void initEmbedColumn() {
    }

    @Override
    public void routeLotteryDrawnWeb(Context context, long id) {
        routeWeb(context, AppApiManager.getInstance().getMobileWebUrl() + "/lottery/" + id, "中奖信息");
    }

    @Override
    public void routeNewPageWeb(Context context, String url) {
        // An arbitrary URL opened with an empty top-bar title.
        routeWeb(context, url, "");
    }

    /**
     * Every web route ends here: the URL goes in under PARAMS_URL, and the page is a
     * VoteWebFragment in a white top-bar activity titled with title.
     */
    @Override
    public void routeWeb(Context context, String url, String title) {
        Bundle args = new Bundle();
        args.putString(BaseAndroidWebFragment.PARAMS_URL, url);
        WhiteTopBarActRouter.routeAct(context, VoteWebFragment.class.getName(), title, "", args);
    }

    @Override
    public void routeCmsBrowse(Context context, String url) {
    }

    @Override
    public void routeMyRevelationFragment(Context context, String userId) {
    }

    @Override
    public View getCaiPiaoView(Context context) {
        return null;
    }

    @Override
    public Fragment getMenuFragmentByCode(String code) {
        return null;
    }

    @Override
    public Fragment getMenuFragmentByCodeNoHeader(String code) {
        return null;
    }

    @Override
    public Fragment getRadioFragment(long radioId) {
        return null;
    }

    @Override
    public Fragment getTvFragment(long tvId) {
        return null;
    }

    @Override
    public Fragment getBasicFragment() {
        return null;
    }

    @Override
    public Fragment getSearchListFragment(String keyword) {
        return null;
    }

    @Override
    public Fragment getUserContentCmsListFragment(long userId) {
        return null;
    }

    @Override
    public Fragment getSearchListFragment(String keyword, int searchCatId) {
        return null;
    }

    @Override
    public Fragment routeCollectionListFragment() {
        return null;
    }

    @Override
    public Fragment routeWeishitingPage() {
        return null;
    }

    @Override
    public Fragment routeMyCmsCommentsFragment() {
        return null;
    }

    @Override
    public Fragment getCmsFirstRecommendFragment() {
        return null;
    }

    @Override
    public Fragment getCmsServiceRecommendFragment(String id) {
        return null;
    }

    @Override
    public Fragment getResueFunctionFragment() {
        return null;
    }

    @Override
    public Fragment getQuXianFragmentByCode(String code) {
        return null;
    }

    @Override
    public View getHomeTopBarHeader(Context context) {
        return null;
    }

    @Override
    public View getWenZhengFlipper(Context context) {
        return null;
    }
}
