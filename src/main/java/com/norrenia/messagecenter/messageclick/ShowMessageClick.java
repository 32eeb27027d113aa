/*
 * Opens a show's web page for the show_id found in the message's extension JSON. It builds the
 * page URL from the mobile web base and uses the message title as the page title.
 */
package com.norrenia.messagecenter.messageclick;

import android.content.Context;

import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.messagecenter.entity.AbsMessageBean;
import com.norrenia.modulecommon.RouteCenter;

/**
 * A show starts or changed: opens the show's page.
 */
public class ShowMessageClick implements AbsOnMessageClick {

    @Override
    public void onMessageClick(Context context, AbsMessageBean bean) {
        long id = MessageExtension.id(bean, "show_id");
        if (id > 0 && RouteCenter.cmsRouter() != null) {
            // With show_id 7, this opens <mobile web url>/show/7 through the CMS router's web
            // page. The page is titled with bean.getTitle(), which can be null.
            RouteCenter.cmsRouter().routeWeb(context, AppApiManager.getInstance().getMobileWebUrl() + "/show/" + id, bean.getTitle());
        }
    }
}
