package com.norrenia.cms.ui.fragment.emergency;

import com.norrenia.cms.ui.fragment.column.CmsColumnListFragment;

/** 应急 list: the contents of the column given by the "columnId" argument. */
public class EmergencyListFragment extends CmsColumnListFragment {
}
