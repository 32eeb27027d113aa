package com.ds.fragmentbackhandler;

public interface FragmentBackHandler {
    /**
     * @return true when the fragment consumed the back press
     */
    boolean onBackPressed();
}
