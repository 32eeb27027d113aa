package com.norrenia.cms;

/** Data-binding variable ids of the cms layouts. */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int showModeBean = 2;
}
