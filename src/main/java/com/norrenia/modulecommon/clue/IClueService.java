/*
 * Service contract for the clue module: one method returns its main fragment, and the other opens
 * that fragment with a title.
 */
package com.norrenia.modulecommon.clue;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.norrenia.modulecommon.BaseService;

public interface IClueService extends BaseService {

    Fragment getClueMainFragment();

    void routeClueMainFragment(Context context, String title);
}
