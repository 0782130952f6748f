/*
 * Builds the ConfigStore on the shared API client and primary dispatcher; the first getConfigStore
 * call may therefore also build the apiClient and primaryScope entries.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.remote.ConfigStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigStoreFactory extends Lambda<ConfigStore> implements Function0<ConfigStore> {
    public static final ConfigStoreFactory INSTANCE = new ConfigStoreFactory();

    ConfigStoreFactory() {
        super(0);
    }

    @Override
    public final ConfigStore invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new ConfigStore(locator.getApiClient(), locator.getPrimaryScope());
    }
}
