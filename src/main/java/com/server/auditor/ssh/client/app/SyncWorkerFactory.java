/*
 * Builds the SyncWorker behind getSyncWorker on the shared API client and primary dispatcher;
 * SyncManagerFactory asks for it right after SyncState, so building the sync manager builds both.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.repositories.SyncWorker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SyncWorkerFactory extends Lambda<SyncWorker> implements Function0<SyncWorker> {
    public static final SyncWorkerFactory INSTANCE = new SyncWorkerFactory();

    SyncWorkerFactory() {
        super(0);
    }

    @Override
    public final SyncWorker invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new SyncWorker(locator.getApiClient(), locator.getPrimaryScope());
    }
}
