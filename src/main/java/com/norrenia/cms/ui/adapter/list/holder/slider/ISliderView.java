package com.norrenia.cms.ui.adapter.list.holder.slider;

import android.view.View;

import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

/** One style of slider row of a column list. */
public interface ISliderView {
    int getViewLayout();

    void covertData(View rootView, ContentCmsEntry entry, int position);
}
