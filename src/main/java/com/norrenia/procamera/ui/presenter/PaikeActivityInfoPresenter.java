/*
 * Presenter for the theme-info screen: it fetches one page of a theme's videos through PaikeApi
 * and passes either the result or the error to the attached view.
 */
package com.norrenia.procamera.ui.presenter;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.base.mvp.presenter.BaseMvpPresenter;
import com.norrenia.core.exception.ApiException;
import com.norrenia.procamera.api.PaikeApi;
import com.norrenia.procamera.entity.PaikeListDataBean;
import com.norrenia.procamera.ui.contract.PaikeActivityInfoContract;

import java.util.Map;

public class PaikeActivityInfoPresenter extends BaseMvpPresenter<PaikeActivityInfoContract.View> implements PaikeActivityInfoContract.Presenter {

    /**
     * Loads one page of the theme's videos and hands it to the view (or the error).
     */
    @Override
    public void getActivtiyPaikeListData(long themeId, Map<String, Object> params) {
        // params go to the API as given, so callers supply page, size and any sort.
        PaikeApi.getInstance().getThemeContents(themeId, params)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PaikeListDataBean>() {
                    @Override
                    protected void onSuccess(PaikeListDataBean bean) {
                        // The view may be detached before the response lands, and then the result
                        // is dropped.
                        if (mView != null) {
                            mView.getActivtiyPaikeListData(bean);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // CommonObserver's own error handling runs first, then the view receives
                        // the same exception.
                        super.onError(e);
                        if (mView != null) {
                            mView.onError(e);
                        }
                    }
                });
    }
}
