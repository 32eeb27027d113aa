package com.norrenia.procamera;

import com.norrenia.cluereport.ClueTestBase;
import com.norrenia.modulecommon.procamera.IProcameraService;
import com.norrenia.modulehub.ModuleContext;
import com.norrenia.procamera.module.service.ProcameraService;

import org.junit.Before;

/** The paike screens' tests: ProcameraService in the registry, as the application registers it. */
public abstract class PaikeTestBase extends ClueTestBase {

    @Before
    public void registerService() {
        ModuleContext.getInstance().registerService(IProcameraService.class, new ProcameraService());
    }
}
