/*
 * Fetches one page of up to 100 columns, stores them in ColumnCacheManager and passes them to the
 * attached view. The request is held in mDisposables, so detachView cancels it.
 */
package com.norrenia.serviceaccounts.presenter;

import com.norrenia.serviceaccounts.contact.MainPageContact;
import com.norrenia.serviceaccounts.manager.ColumnCacheManager;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Loads all service-account columns into ColumnCacheManager and hands them to the main page.
 */
public class ServiceMainPresenter extends BasePresenter<MainPageContact.IServiceMainPage> {

    @Inject
    public ServiceMainPresenter() {
    }

    public void requestAllColumn() {
        Map<String, Object> params = new HashMap<>();
        // Only page 1 is requested, so at most 100 columns are loaded. The cache is filled even
        // when the view has already been detached.
        params.put("page", 1);
        params.put("size", 100);
        mDisposables.add(RequestManager.io(RequestManager.getHttpComponent().getTopicApis().getColumns(params))
                .subscribe(response -> {
                    ColumnCacheManager.putAll(response.getData());
                    if (mView != null) mView.onSuccess(response.getData());
                }, e -> {
                }));
    }
}
