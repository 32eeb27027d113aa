/*
 * Implements the procamera service by mapping each request to one of the module's fragments, views
 * or screens. Fragment getters build instances through static newInstance factories or a plain
 * constructor and return them for the caller to host; navigation methods pack arguments into a
 * Bundle or Intent and pass them to a router or start an activity. routeContentList is the handoff
 * into PagerActivity and fills its extra keys. The class keeps no fields, so every call is
 * independent.
 */
package com.norrenia.procamera.module.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.modulecommon.procamera.IProcameraService;
import com.norrenia.modulecommon.procamera.model.ContentModel;
import com.norrenia.procamera.ui.activity.PagerActivity;
import com.norrenia.procamera.ui.fragment.ActivityGridFragment;
import com.norrenia.procamera.ui.fragment.CollectionPaikeFragment;
import com.norrenia.procamera.ui.fragment.FullVideoFragment;
import com.norrenia.procamera.ui.fragment.MyPaikeCommentsFragment;
import com.norrenia.procamera.ui.fragment.PaikeActInfoFragment;
import com.norrenia.procamera.ui.fragment.PaikeActNewPageHomeFragment;
import com.norrenia.procamera.ui.fragment.SearchPaikeFragment;
import com.norrenia.procamera.util.ExtensionMethods;
import com.norrenia.procamera.widget.HotPaiKeView;

import java.io.Serializable;
import java.util.List;

public class ProcameraService implements IProcameraService {
    @Override
    public void init(Context context) {
        // Only writes a debug log; no state is prepared, so the other methods do not depend on it
        // having run.
        Log.d("ProcameraService", "++++ProcameraService init++++" );
    }


    @Override
    public Fragment paikeActHomeFragment(boolean isRefresh, boolean isStagger, boolean isShowHeader) {
        return PaikeActNewPageHomeFragment.newInstance(isRefresh, isStagger, isShowHeader);
    }

    @Override
    public Fragment paikeActHomeFragment(boolean isRefresh, boolean isStagger, int tabIndex, int item_position) {
        // Puts a literal true ahead of the caller's flags, which selects a different newInstance
        // overload from the three-flag version.
        return PaikeActNewPageHomeFragment.newInstance(true, isRefresh, isStagger, tabIndex, item_position);
    }

    @Override
    public Fragment paikeActHomeFragment(boolean isRefresh, boolean isStagger, String theme_id, int type, int item_position) {
        return PaikeActNewPageHomeFragment.newInstance(true, isRefresh, isStagger, theme_id, type, item_position);
    }

    @Override
    public Fragment paikeGirdFragment(long themeId, int item_position) {
        return ActivityGridFragment.newInstance(themeId, item_position);
    }

    @Override
    public void navigationPaiKeInfo(Context context, long themeId) {
        // A zero themeId opens the home list instead of a theme page: themeId 42 opens
        // PaikeActInfoFragment with 42 in its bundle, while 0 opens PaikeActNewPageHomeFragment
        // staggered, without header, with a back button and the title 短视频.
        if (themeId != 0) {
            Bundle bundle = new Bundle();
            // The themeId travels under this exact key, so PaikeActInfoFragment has to read it
            // back under the same string.
            bundle.putLong("com.norrenia.lzcms.liveroom.DefaultFragmentActivity_fragment_PRRAM", themeId);
            WhiteTopBarActRouter.routeAct(context, PaikeActInfoFragment.class.getName(), "", "", bundle);
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isShowHeader", false);
            mBundle.putBoolean("isStaggered", true);
            mBundle.putBoolean("isShowBack", true);
            WhiteTopBarActRouter.routeAct(context, PaikeActNewPageHomeFragment.class.getName(), "短视频", "",  mBundle);
        }
    }

    @Override
    public Fragment paikeInfoFragment(long themeId, boolean isshowBar) {
        return PaikeActInfoFragment.newInstance(themeId, isshowBar);
    }

    @Override
    public void navigationPaikeDetailFrag(Context context, long VideoId) {
        Bundle bundle = new Bundle();
        // The video id is stored under content_id, the bundle FullVideoFragment is opened with
        // inside DefaultFragmentActivity.
        bundle.putLong("content_id", VideoId);
        DefaultFragmentActivity.start(context, FullVideoFragment.class.getName(), bundle);
    }

    @Override
    public Fragment navigationCollectionPaikeFrag(boolean isShowHeader) {
        return CollectionPaikeFragment.newInstance(isShowHeader);
    }

    @Override
    public Fragment navigationMyCommentsPaikeFrag() {
        // Unlike the other getters it uses the plain constructor and sets no arguments here.
        return new MyPaikeCommentsFragment();
    }

    @Override
    public Fragment navigationSearchPaikeFrag(boolean isShowHeader, String searchkey, int configId) {
        return SearchPaikeFragment.newInstance(isShowHeader, searchkey, configId);
    }

    @Override
    public View getHotPaiKeView(Context context, String themeName, String themeId, long count, int position) {
        // Each call creates a new HotPaiKeView bound to the given theme data; the caller adds the
        // returned View to its own layout.
        HotPaiKeView hotPaiKeView = new HotPaiKeView(context);
        hotPaiKeView.setData(themeName, themeId, count, position);
        return hotPaiKeView;
    }

    @Override
    public void routePublish(Context context, long ThemeId) {
        ExtensionMethods.routePublish(context, ThemeId);
    }

    @Override
    public void routeContentList(Context context, int activityType, long themeId, String themeName, int clickPosition, List<ContentModel> Datalist) {
        // The extras use PagerActivity's own key constants; ACTIVITY_USER_CONTENT is not set, so
        // PagerActivity reads isUserContent as false.
        Intent intent = new Intent(context, PagerActivity.class);
        intent.putExtra(PagerActivity.ACTIVITY_TYPE, activityType);
        intent.putExtra(PagerActivity.ACTIVITY_THEME_ID, themeId);
        intent.putExtra(PagerActivity.ACTIVITY_THEME_NAME, themeName);
        intent.putExtra(PagerActivity.ACTIVITY_CLICK_POSITITON, clickPosition);
        // Datalist must be Serializable for this cast, and PagerActivity casts the extra back to
        // ArrayList, so callers need to pass an ArrayList.
        intent.putExtra(PagerActivity.ACTIVITY_LIST, (Serializable) Datalist);
        context.startActivity(intent);
    }
}
