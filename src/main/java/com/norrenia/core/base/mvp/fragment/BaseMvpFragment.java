/*
 * Fragment counterpart of BaseMvpActivity, tied to the view lifecycle rather than the fragment's.
 * onCreateView inflates the layout, binds ButterKnife, creates and attaches the presenter, then
 * calls initView. onDestroyView detaches the presenter and unbinds. A new presenter is obtained
 * each time the view is created.
 */
package com.norrenia.core.base.mvp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norrenia.core.base.mvp.presenter.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** MVP base fragment: inflates getLayoutId(), binds ButterKnife, attaches the presenter (may be null), then initView(). */
public abstract class BaseMvpFragment<P> extends Fragment {
    protected P presenter;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract P getPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initView, so the bound view fields are set when it runs.
        unbinder = ButterKnife.bind(this, view);
        presenter = getPresenter();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attachView(this);
        }
        initView();
        return view;
    }

    protected void initView() {
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before unbinding, so it stops holding this fragment while the
        // bound views are released.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
