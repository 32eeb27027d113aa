/*
 * Stores the host activity and runs ARouter injection on attach. On the first resume of an
 * instance it checks for a theme update; on the first resume while not hidden it calls lazyInit().
 * Subclasses override lazyInit and onThemeChanged.
 */
package com.norrenia.core.base.fragment;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrenia.core.common_components.theme.LocalThemeConfig;
import com.norrenia.core.common_components.theme.ThemeMgr;

public class BaseFragment extends VisibilityFragment implements ThemeMgr.ThemeChangedCallback {
    protected Activity mActivity = null;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        ARouter.getInstance().inject(this);
    }

    private boolean isChecked = false;
    @Override
    public void onResume() {
        super.onResume();
        if (!isChecked) {
            isChecked = true;
            try {
                ThemeMgr.checkWhetherUpdateTheme(this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // A hidden fragment skips this, and it is retried on each later resume until it runs once.
        if (!isLoaded&&!isHidden()) {
            lazyInit();
            isLoaded = true;
        }
    }

    @Override
    public void onThemeChanged(LocalThemeConfig configInfo) {

    }
    private boolean isLoaded;
    protected void lazyInit(){

    }

}
