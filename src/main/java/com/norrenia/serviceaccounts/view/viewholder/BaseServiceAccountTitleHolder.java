/*
 * Declares what a service-account header holder must do: fill itself from a column and its
 * announcements, refresh the follow state and follower count, accept follow-click and type-choice
 * listeners, and report both its full height and its content-title height.
 */
package com.norrenia.serviceaccounts.view.viewholder;

import android.view.View;

import com.norrenia.serviceaccounts.net.response.AnnouncementResponse;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;
import com.norrenia.serviceaccounts.view.HotNewLabelView;

public interface BaseServiceAccountTitleHolder {
    void setData(ColumnResponse mData);
    void setAnnouncement(AnnouncementResponse announcement);
    void updateFollow(boolean isFollow);
    void updateFollowCount(long count);
    void setOnFollowClickListener(View.OnClickListener clickListener);
    void setOnChooseTypeListener(HotNewLabelView.OnChooseTypeListener chooseTypeListener);
    int getHeight();
    int getContentTitleHeight();
}
