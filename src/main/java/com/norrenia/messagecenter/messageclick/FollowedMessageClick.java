/*
 * Opens the home page of the user named by user_id in the message's extension JSON, through the
 * user-centre router.
 */
package com.norrenia.messagecenter.messageclick;

import android.content.Context;

import com.norrenia.messagecenter.entity.AbsMessageBean;
import com.norrenia.modulecommon.RouteCenter;

/**
 * Somebody followed the user: opens the follower's home page.
 */
public class FollowedMessageClick implements AbsOnMessageClick {

    @Override
    public void onMessageClick(Context context, AbsMessageBean bean) {
        long id = MessageExtension.id(bean, "user_id");
        // The tap does nothing when user_id is missing or the JSON is unreadable (id 0), or when
        // no user-centre router is returned.
        if (id > 0 && RouteCenter.userCenterRouter() != null) {
            RouteCenter.userCenterRouter().routePersonHomeFragment(context, id);
        }
    }
}
