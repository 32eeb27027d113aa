/*
 * Base activity for MVP screens. onCreate sets the layout, gets the presenter, attaches this
 * activity when the presenter is a BasePresenter, then calls initView. onDestroy detaches the
 * presenter before the activity itself is torn down. The BaseView hooks and initData are empty
 * defaults, and visitNewsInfo reports content visits to data collection.
 */
package com.norrenia.core.base.mvp.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.ds.datacolleciton.DataCollectionManager;
import com.ds.datacolleciton.constant.Constants;
import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.core.base.view.BaseView;
import com.norrenia.core.global_config.user_config.AppUserManager;

/** MVP base activity: sets getLayoutId(), creates the presenter, attaches itself, then initView(). */
public abstract class BaseMvpActivity<P> extends AppCompatActivity implements BaseView {
    /**
     * May be of any type; attach and detach happen only when it is a BasePresenter.
     */
    protected P presenter;

    protected abstract int getLayoutId();

    protected abstract P getPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // getPresenter is called once per creation, after the layout is set, so initView can
        // already find views and use the presenter.
        presenter = getPresenter();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attachView(this);
        }
        initView();
    }

    protected void initView() {
    }

    public void initData() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void showNormalView() {
    }

    /** Reports the start (start = true) or end of a content visit to data collection. */
    protected void visitNewsInfo(Constants.MODULE module, long id, String title, String columnName, boolean start) {
        // The user id is 0 when there is no account or no user object, so a signed-out visit is
        // reported with user 0.
        long userId = AppUserManager.getInstance().getUser() == null || AppUserManager.getInstance().getUser().getUser() == null
                ? 0L : AppUserManager.getInstance().getUser().getUser().getId();
        DataCollectionManager.getDataCollection().newsInfoVisit(module, userId, id, columnName, title, start ? Constants.STATUS.TRUE : Constants.STATUS.FALSE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy, so it drops its view reference while
        // the activity still exists.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).detachView();
        }
        super.onDestroy();
    }
}
