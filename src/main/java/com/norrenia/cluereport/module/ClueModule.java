/*
 * Registers the clue feature as a module named "clue" with priority 0. Startup only runs the
 * BaseModule setup, and module events and teardown do nothing here.
 */
package com.norrenia.cluereport.module;

import android.app.Application;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.norrenia.modulecommon.BaseModule;
import com.norrenia.modulecommon.clue.IClueService;
import com.norrenia.modulehub.ModuleEvent;
import com.norrenia.modulehub.ModuleEventArgs;

public class ClueModule extends BaseModule {

    @Autowired
    IClueService clueService;


    @Override
    public void setUpModule(Application application) throws Exception {
        // The base class setup is the only work done when this module starts.
        super.setUpModule(application);
    }


    @Override
    public String getName() {
        return "clue";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void handleModuleEvent(ModuleEvent moduleEvent, ModuleEventArgs moduleEventArgs) {

    }

    @Override
    public void tearDownModule() {

    }
}
