package com.norrenia.lasa.app.fragment;

import com.ds.app.fragment.HeadLinePtrFragment;

/** Headline list of a column (argument "id"), the older page's name for HeadLinePtrFragment. */
public class HeadLineFragment extends HeadLinePtrFragment {
}
