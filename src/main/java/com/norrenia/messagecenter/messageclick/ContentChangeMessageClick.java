/*
 * Handles a tap on a message about a change to a content by reading content_id from the message's
 * extension JSON. It then asks the CMS router to open that content's details.
 */
package com.norrenia.messagecenter.messageclick;

import android.content.Context;

import com.norrenia.messagecenter.entity.AbsMessageBean;
import com.norrenia.modulecommon.RouteCenter;

/**
 * A liked, collected, shared, replied-to or approved content: opens the content.
 */
public class ContentChangeMessageClick implements AbsOnMessageClick {

    @Override
    public void onMessageClick(Context context, AbsMessageBean bean) {
        long id = MessageExtension.id(bean, "content_id");
        // An id of 0 stands for a missing key, an empty extension or unreadable JSON. When that
        // happens, or when no CMS router is returned, the tap does nothing.
        if (id > 0 && RouteCenter.cmsRouter() != null) {
            RouteCenter.cmsRouter().routeContentDetails(context, id);
        }
    }
}
