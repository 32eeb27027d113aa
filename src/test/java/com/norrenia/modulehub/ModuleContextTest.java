/*
 * Checks that the module registry sets modules up in descending priority and that a module
 * throwing from its set-up keeps no other from running. TestModule records its name in a shared
 * list during set-up, then throws if told to, so the list shows the order in which setUpModules
 * reached each module.
 */
package com.norrenia.modulehub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.norrenia.modulecommon.BaseModule;
import com.norrenia.modulecommon.coupon.ICouponService;
import com.norrenia.modulecommon.tms.ITmsService;
import com.norrenia.modulecommon.RouteCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The registry the routers rest on: lookup by interface, and module set-up by priority. */
@RunWith(RobolectricTestRunner.class)
public class ModuleContextTest {

    @Test
    public void modulesAreSetUpHighestPriorityFirstAndAFailureStopsNoOther() {
        List<String> order = new ArrayList<>();
        // The registry is one shared instance; the list holds only what these three test modules
        // record.
        ModuleContext hub = ModuleContext.getInstance();
        hub.registerModule(new TestModule("low", 1, order, false));
        hub.registerModule(new TestModule("broken", 5, order, true));
        hub.registerModule(new TestModule("high", 9, order, false));
        hub.setUpModules((Application) RuntimeEnvironment.getApplication());
        // Priorities 9, 5 and 1 give high, broken, low; low still appears after broken threw, and
        // setUpModules returned normally.
        assertEquals("[high, broken, low]", order.toString());
    }

    private static class TestModule extends BaseModule {
        private final String name;
        private final int priority;
        private final List<String> order;
        private final boolean fails;

        TestModule(String name, int priority, List<String> order, boolean fails) {
            this.name = name;
            this.priority = priority;
            this.order = order;
            this.fails = fails;
        }

        @Override
        public void setUpModule(Application application) throws Exception {
            super.setUpModule(application);
            // The name is added before the throw, so a failing module still shows where in the
            // order it ran.
            order.add(name);
            if (fails) throw new IllegalStateException("set-up failed");
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public void handleModuleEvent(ModuleEvent moduleEvent, ModuleEventArgs moduleEventArgs) {
        }

        @Override
        public void tearDownModule() {
        }
    }
}
