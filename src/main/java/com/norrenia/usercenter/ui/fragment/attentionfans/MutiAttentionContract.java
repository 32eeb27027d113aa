package com.norrenia.usercenter.ui.fragment.attentionfans;

import com.norrenia.core.base.mvp.presenter.BasePresenter;

/**
 * MVP contract of the "my follows" page (the page loads nothing itself, so both are empty).
 */
public interface MutiAttentionContract {

    interface View {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
