package com.norrenia.modulecommon;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrenia.modulehub.ModuleEvent;
import com.norrenia.modulehub.ModuleEventArgs;

/**
 * Entry class of a module; ModuleContext sets the registered modules up in priority order.
 */
public abstract class BaseModule {

    /**
     * Fills the module's @Autowired service fields (ARouter must be initialised).
     */
    public void setUpModule(Application application) throws Exception {
        ARouter.getInstance().inject(this);
    }

    public abstract String getName();

    public abstract int getPriority();

    public abstract void handleModuleEvent(ModuleEvent moduleEvent, ModuleEventArgs moduleEventArgs);

    public abstract void tearDownModule();
}
