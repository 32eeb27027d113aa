/*
 * Implements IDataCollection with every method ignoring its arguments and doing nothing, so
 * callers can invoke the collection methods without any events being recorded.
 */
package com.ds.datacolleciton;

import android.content.Context;

import com.ds.datacolleciton.constant.Constants;

/**
 * Holds no fields, so instances share no state and calls can come in any order, including event
 * methods before init or after stopApp.
 */
public class EmptyDataCollectionImpl implements IDataCollection {
    /**
     * Keeps no reference to context or appKey; null is accepted since neither is read.
     */
    @Override
    public void init(Context context, String appKey) {

    }

    @Override
    public boolean startApp(String appKey) {
        // The only method with a result; it always returns false, whatever appKey is.
        return false;
    }

    @Override
    public void stopApp() {

    }

    @Override
    public void login(long id) {

    }

    @Override
    public void newsInfoVisit(Constants.MODULE module, long id, long contentId, String contentType,
                              String contentTitle, Constants.STATUS status) {

    }

    @Override
    public void newsVideoPlay(long id, long contentId, String contentTitle, int duration, Constants.STATUS status) {

    }

    @Override
    public void tvPlay(long id, long contentId, String contentTitle, int duration) {

    }

    @Override
    public void livePlay(long id, long contentId, String contentTitle, int duration) {

    }

    @Override
    public void thumbsUp(Constants.MODULE module, long contentId, long resourceId, String resourceType, Constants.STATUS status) {
    }

    @Override
    public void share(Constants.MODULE module, long id, long contentId, String contentTitle, Constants.SHARE type) {

    }

    @Override
    public void collect(Constants.MODULE module, long id, long contentId, String contentTitle, Constants.STATUS status) {

    }

    @Override
    public void comment(Constants.MODULE module, long id, long contentId, String contentTitle, String comment) {

    }

    @Override
    public void search(long id, String keyword) {

    }
}
