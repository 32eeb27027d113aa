/*
 * MVP contract for a paike activity page. The presenter loads one page of a theme's videos from a
 * theme id and paging params. The view receives the theme info, the video page, the activity
 * statistics or an ApiException.
 */
package com.norrenia.procamera.ui.contract;

import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.core.base.view.BaseView;
import com.norrenia.core.exception.ApiException;
import com.norrenia.procamera.entity.ActivityInfoEntry;
import com.norrenia.procamera.entity.PaikeActInfoBean;
import com.norrenia.procamera.entity.PaikeListDataBean;

import java.util.Map;

public interface PaikeActivityInfoContract {

    interface View extends BaseView {
        void getActivityInfo(ActivityInfoEntry infoEntry);

        void getActivtiyPaikeListData(PaikeListDataBean paikeListDataBean);

        void getActivtiyStaticInfo(PaikeActInfoBean bean);

        void onError(ApiException ex);
    }

    interface Presenter extends BasePresenter<View> {
        void getActivtiyPaikeListData(long themeId, Map<String, Object> params);
    }
}
