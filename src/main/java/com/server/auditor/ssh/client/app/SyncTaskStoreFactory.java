/*
 * Builds the SyncTaskStore behind getSyncTaskStore from the shared API client, primary dispatcher
 * and default Gson; its entry uses LazyThreadSafetyMode.NONE, so the first get should come from
 * one thread.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.remote.SyncTaskStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SyncTaskStoreFactory extends Lambda<SyncTaskStore> implements Function0<SyncTaskStore> {
    public static final SyncTaskStoreFactory INSTANCE = new SyncTaskStoreFactory();

    SyncTaskStoreFactory() {
        super(0);
    }

    @Override
    public final SyncTaskStore invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new SyncTaskStore(locator.getApiClient(), locator.getPrimaryScope(), locator.getGson());
    }
}
