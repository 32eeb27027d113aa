/*
 * Opens the content named by content_id in the message's extension JSON, through the CMS router's
 * details page.
 */
package com.norrenia.messagecenter.messageclick;

import android.content.Context;

import com.norrenia.messagecenter.entity.AbsMessageBean;
import com.norrenia.modulecommon.RouteCenter;

/**
 * A content message: opens the content.
 */
public class ContentMessageClick implements AbsOnMessageClick {

    @Override
    public void onMessageClick(Context context, AbsMessageBean bean) {
        long id = MessageExtension.id(bean, "content_id");
        // The tap does nothing when the id is 0 (key absent or JSON unreadable) or when
        // cmsRouter() returns null.
        if (id > 0 && RouteCenter.cmsRouter() != null) {
            RouteCenter.cmsRouter().routeContentDetails(context, id);
        }
    }
}
