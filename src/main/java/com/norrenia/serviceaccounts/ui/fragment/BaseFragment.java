/*
 * Template base for the module's fragments. onCreateView inflates the subclass layout, binds
 * ButterKnife views, then calls inject and initPresenter, attaches the presenter when it is a
 * BasePresenter, and finally calls initView, so initView can use both the bound views and the
 * presenter. onDestroyView detaches the presenter and unbinds the views.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.serviceaccounts.presenter.BasePresenter;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the module's screens: inflates getLayoutId(), binds the ButterKnife fields, lets the
 * subclass inject its presenter (attached to this view), then initView.
 */
public abstract class BaseFragment<P> extends Fragment {
    @Inject
    protected P mPresenter;
    private Unbinder mUnbinder;

    protected abstract void inject();

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView(View currentView);

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        inject();
        initPresenter();
        // Presenters that do not extend BasePresenter are not given this fragment as their view.
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<Object>) mPresenter).attachView(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching clears the presenter's mDisposables and nulls mView, so callbacks that check
        // mView do nothing after this point.
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<?>) mPresenter).detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
