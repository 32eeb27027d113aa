package com.norrenia.messagecenter.messageclick;

import android.content.Context;

import com.norrenia.messagecenter.entity.AbsMessageBean;
import com.norrenia.modulecommon.RouteCenter;

/**
 * A reply audit, a thread comment or assignment, a followed account's new thread: opens the thread.
 */
public class ThreadMessageClick implements AbsOnMessageClick {

    @Override
    public void onMessageClick(Context context, AbsMessageBean bean) {
        long id = MessageExtension.id(bean, "thread_id");
        if (id > 0 && RouteCenter.serviceAccountRouter() != null) {
            RouteCenter.serviceAccountRouter().navigationContentDetails(context, id);
        }
    }
}
