/*
 * Row actions of a reply list; onClick carries the row position and the tapped view's id.
 */
package com.norrenia.serviceaccounts.adapter;

/**
 * Actions on a reply row.
 */
public interface OnOperationListener {
    void onClick(int position, int viewId);

    void onPingLunReply(long topicId, long commendId);

    void onReport(int commendId, long replyId, long columnId);
}
