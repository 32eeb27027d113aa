/*
 * Opens an audio item in the floating player. It fetches the item's content info by the navigation
 * id and wraps it as a one-item list of float-view entries. It then asks the home router to show
 * the inner radio view, passing that list and the item's id as intent extras.
 */
package com.ds.app.navigation;

import android.content.Context;
import android.content.Intent;

import com.norrenia.cms.business.details.NewsDetailHelper;
import com.norrenia.core.model.FloatViewEntity;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.navigation.INavigationData;

import java.util.ArrayList;

/**
 * 音频: loads the audio content and plays it in the floating player.
 */
public class NavigationAudio implements INavigation {

    @Override
    public void navigation(Context context, INavigationData data) {
        new NewsDetailHelper(context).getContentInfo(data.getId(), "default", entry -> {
            // Nothing opens when the content lookup yields null or no home router is registered.
            if (entry == null || RouteCenter.homeRouter() == null) {
                return;
            }
            ArrayList<FloatViewEntity> list = new ArrayList<>();
            list.add(new FloatViewEntity(entry.getId(), entry.getTitle(), "audio", 0, entry.getUrl(), entry.getSummary(), entry.getImageThumb()));
            Intent intent = new Intent();
            intent.putExtra("entities", list);
            intent.putExtra("audioId", entry.getId());
            RouteCenter.homeRouter().showInnerRadioView(intent);
        });
    }
}
