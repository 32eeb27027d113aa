package com.norrenia.cms.ui.adapter.list.holder.notice;

import android.view.View;

import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

/** One style of notice row of a column list. */
public interface INoticeView {
    int getViewLayout();

    void covertData(View rootView, ContentCmsEntry entry, int position);
}
