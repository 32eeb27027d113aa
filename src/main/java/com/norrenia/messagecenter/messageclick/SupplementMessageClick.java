/*
 * Opens the supplement web page for the id stored under report_id in the message's extension JSON,
 * through the CMS router.
 */
package com.norrenia.messagecenter.messageclick;

import android.content.Context;

import com.norrenia.messagecenter.entity.AbsMessageBean;
import com.norrenia.modulecommon.RouteCenter;

/**
 * A CMS content audit or comment: opens the supplement (edit) page.
 */
public class SupplementMessageClick implements AbsOnMessageClick {

    @Override
    public void onMessageClick(Context context, AbsMessageBean bean) {
        long id = MessageExtension.id(bean, "report_id");
        // The tap does nothing when report_id is missing or unreadable (id 0) or when cmsRouter()
        // returns null.
        if (id > 0 && RouteCenter.cmsRouter() != null) {
            RouteCenter.cmsRouter().routeSupplementMessageWeb(context, id);
        }
    }
}
