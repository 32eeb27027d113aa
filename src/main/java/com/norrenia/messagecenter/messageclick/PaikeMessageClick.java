/*
 * Opens the short video named by video_id in the message's extension JSON, through the procamera
 * router's detail page.
 */
package com.norrenia.messagecenter.messageclick;

import android.content.Context;

import com.norrenia.messagecenter.entity.AbsMessageBean;
import com.norrenia.modulecommon.RouteCenter;

/**
 * A short-video message: opens the video.
 */
public class PaikeMessageClick implements AbsOnMessageClick {

    @Override
    public void onMessageClick(Context context, AbsMessageBean bean) {
        long id = MessageExtension.id(bean, "video_id");
        // The tap does nothing when video_id is missing or unreadable (id 0) or when
        // procameraRouter() returns null.
        if (id > 0 && RouteCenter.procameraRouter() != null) {
            RouteCenter.procameraRouter().navigationPaikeDetailFrag(context, id);
        }
    }
}
