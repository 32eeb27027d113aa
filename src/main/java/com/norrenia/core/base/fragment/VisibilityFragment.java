package com.norrenia.core.base.fragment;

import androidx.fragment.app.Fragment;

/** Base fragment that tracks whether it is visible to the user (resumed, not hidden, hint on). */
public abstract class VisibilityFragment extends Fragment {
    private boolean userVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    public boolean isVisibleToUser() {
        return isResumed() && !isHidden() && userVisible;
    }
}
