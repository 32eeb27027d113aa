package com.norrenia.usercenter.ui.fragment.aboutinfo;

import com.norrenia.core.base.fragment.BaseAndroidWebFragment;

/** The feature-introduction page of the mobile web site. */
public class AboutInfoWebFragment extends BaseAndroidWebFragment {

    @Override
    protected String getWebUrl() {
        return getUrlScheme() + "/app/features";
    }
}
