package com.norrenia.core.common.business;

import android.view.View;

/** The clicked view (may be null) and the list item it belongs to. */
public class IButtonClickData {
    private final View view;
    private final Object item;

    public IButtonClickData(View view, Object item) {
        this.view = view;
        this.item = item;
    }

    public View getView() {
        return view;
    }

    public Object getItem() {
        return item;
    }
}
