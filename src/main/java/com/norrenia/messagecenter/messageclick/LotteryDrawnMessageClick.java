/*
 * Opens the lottery result web page for the lottery_id found in the message's extension JSON,
 * through the CMS router.
 */
package com.norrenia.messagecenter.messageclick;

import android.content.Context;

import com.norrenia.messagecenter.entity.AbsMessageBean;
import com.norrenia.modulecommon.RouteCenter;

/**
 * A lottery was drawn: opens its result page.
 */
public class LotteryDrawnMessageClick implements AbsOnMessageClick {

    @Override
    public void onMessageClick(Context context, AbsMessageBean bean) {
        long id = MessageExtension.id(bean, "lottery_id");
        // The tap does nothing when lottery_id is missing or unreadable (id 0) or when cmsRouter()
        // returns null.
        if (id > 0 && RouteCenter.cmsRouter() != null) {
            RouteCenter.cmsRouter().routeLotteryDrawnWeb(context, id);
        }
    }
}
