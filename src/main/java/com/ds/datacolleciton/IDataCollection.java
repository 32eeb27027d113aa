/*
 * Declares the statistics events the app can report: app start and stop, login, content visits,
 * video, TV and live plays, likes, shares, favourites, comments and searches. init takes a context
 * and an app key, and startApp answers a boolean. Each content event names its content by id and
 * usually title, using the Constants enums for module, true/false status and share channel.
 */
package com.ds.datacolleciton;

import android.content.Context;

import com.ds.datacolleciton.constant.Constants;

/**
 * Statistics events of the app.
 */
public interface IDataCollection {
    void init(Context context, String appKey);

    boolean startApp(String appKey);

    void stopApp();

    void login(long id);

    void newsInfoVisit(Constants.MODULE module, long id, long contentId, String contentType,
                       String contentTitle, Constants.STATUS status);

    void newsVideoPlay(long id, long contentId, String contentTitle, int duration, Constants.STATUS status);

    void tvPlay(long id, long contentId, String contentTitle, int duration);

    void livePlay(long id, long contentId, String contentTitle, int duration);

    void thumbsUp(Constants.MODULE module, long contentId, long resourceId, String resourceType, Constants.STATUS status);

    void share(Constants.MODULE module, long id, long contentId, String contentTitle, Constants.SHARE type);

    void collect(Constants.MODULE module, long id, long contentId, String contentTitle, Constants.STATUS status);

    void comment(Constants.MODULE module, long id, long contentId, String contentTitle, String comment);

    void search(long id, String keyword);
}
