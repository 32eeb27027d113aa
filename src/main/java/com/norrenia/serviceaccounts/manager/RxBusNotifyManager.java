/*
 * Posts an Intent on the shared RxBus for each kind of change: the action names the change and the
 * "id" extra carries the reply, topic or column id.
 */
package com.norrenia.serviceaccounts.manager;

import android.content.Intent;

import com.norrenia.core.rx.RxBus;

/**
 * Tells other screens through RxBus that a reply or a post changed.
 */
public class RxBusNotifyManager {
    public static final String ACTION_REFRESH_ROOT_REPLY = "com.norrenia.serviceaccounts.REFRESH_ROOT_REPLY";
    public static final String ACTION_TOPIC_CHANGED = "com.norrenia.serviceaccounts.TOPIC_CHANGED";
    public static final String ACTION_FOLLOW_CHANGED = "com.norrenia.serviceaccounts.FOLLOW_CHANGED";
    /**
     * Written through putExtra with a long, so receivers must read it with getLongExtra.
     */
    public static final String EXTRA_ID = "id";

    public static void notifyRefreshRootReply(long rootReplyId) {
        RxBus.getInstance().post(new Intent(ACTION_REFRESH_ROOT_REPLY).putExtra(EXTRA_ID, rootReplyId));
    }

    public static void notifyTopicChanged(long topicId) {
        RxBus.getInstance().post(new Intent(ACTION_TOPIC_CHANGED).putExtra(EXTRA_ID, topicId));
    }

    public static void notifyFollowChanged(long columnId) {
        RxBus.getInstance().post(new Intent(ACTION_FOLLOW_CHANGED).putExtra(EXTRA_ID, columnId));
    }
}
