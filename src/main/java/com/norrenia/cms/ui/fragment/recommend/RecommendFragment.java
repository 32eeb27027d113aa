package com.norrenia.cms.ui.fragment.recommend;

import com.norrenia.cms.ui.fragment.column.CmsColumnListFragment;

/** 推荐 list: the contents of the column given by the "columnId" argument. */
public class RecommendFragment extends CmsColumnListFragment {
}
