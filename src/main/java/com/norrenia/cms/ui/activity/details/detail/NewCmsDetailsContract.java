/*
 * Pairs the detail screen with its presenter: the view takes a loaded entry through setDetailView,
 * and the presenter loads details and reports reading time.
 */
package com.norrenia.cms.ui.activity.details.detail;

import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.core.base.view.BaseView;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

public interface NewCmsDetailsContract {

    interface View extends BaseView {

        void setDetailView(ContentCmsInfoEntry cmsInfoEntry);

    }

    interface Presenter extends BasePresenter<NewCmsDetailsContract.View> {

        void getDetailData(boolean isVideo, long articleId);

        void getDetailDataSync(boolean isVideo, long articleId);

        void getContentsRead(long id, long duration, int type);
    }

}
