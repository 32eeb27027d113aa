package com.norrenia.modulehub;

import android.app.Application;
import android.util.Log;

import com.norrenia.modulecommon.BaseModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the app's modules and of the service instance behind each service interface.
 */
public class ModuleContext {
    private static final ModuleContext INSTANCE = new ModuleContext();

    private final Map<Class<?>, Object> services = new HashMap<>();
    private final List<BaseModule> modules = new ArrayList<>();

    public static ModuleContext getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    /**
     * The service registered for type, or null.
     */
    public synchronized <T> T getServiceInstanceByType(Class<T> type) {
        return type.cast(services.get(type));
    }

    public synchronized void registerModule(BaseModule module) {
        modules.add(module);
    }

    /**
     * Sets the registered modules up, highest priority first; a module that fails is logged
     * and the others still start.
     */
    public synchronized void setUpModules(Application application) {
        List<BaseModule> sorted = new ArrayList<>(modules);
        Collections.sort(sorted, Comparator.comparingInt(BaseModule::getPriority).reversed());
        for (BaseModule module : sorted) {
            try {
                module.setUpModule(application);
            } catch (Exception e) {
                Log.e("ModuleContext", "set up of module " + module.getName() + " failed", e);
            }
        }
    }
}
