/*
 * Holds one instance that fetches, from the module registry, the service registered for the
 * service-accounts interface.
 */
package com.norrenia.serviceaccounts.manager;

import com.norrenia.modulecommon.serviceaccounts.IServiceAccountsService;
import com.norrenia.modulehub.ModuleContext;

/**
 * Older access to the service-account module's service in the module registry.
 */
public class ServiceAccountManager {
    private static final ServiceAccountManager instance = new ServiceAccountManager();

    public static ServiceAccountManager getInstance() {
        return instance;
    }

    public IServiceAccountsService getServiceAccountService() {
        // Looked up on each call rather than stored, so it answers whatever is registered at that
        // moment.
        return ModuleContext.getInstance().getServiceInstanceByType(IServiceAccountsService.class);
    }
}
