/*
 * Exposes the clue feature's main screen to other modules through IClueService, either as a new
 * ReportMainFragment or by routing to a white top bar activity given that fragment's class name
 * and a title.
 */
package com.norrenia.cluereport.module.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.norrenia.cluereport.fragment.ReportMainFragment;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.modulecommon.clue.IClueService;

public class ClueService  implements IClueService {

    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getClueMainFragment() {
        // Builds a fresh fragment on every call, so each caller gets its own instance.
        return new ReportMainFragment();
    }

    @Override
    public void routeClueMainFragment(Context context, String fragmentTitle) {
        // Names the fragment by its class name string rather than passing an instance.
        WhiteTopBarActRouter.routeAct(context, ReportMainFragment.class.getName(), fragmentTitle);
    }
}
