package com.norrenia.messagecenter.messageclick;

import android.content.Context;

import com.norrenia.messagecenter.entity.AbsMessageBean;

/**
 * The click action of one message category (see MessageClickFactory).
 */
public interface AbsOnMessageClick {
    void onMessageClick(Context context, AbsMessageBean bean);
}
