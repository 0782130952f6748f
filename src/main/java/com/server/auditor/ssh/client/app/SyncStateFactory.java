/*
 * Builds the SyncState behind getSyncState on the shared API client and primary dispatcher;
 * SyncManagerFactory asks for it when the sync manager is first built.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.repositories.SyncState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SyncStateFactory extends Lambda<SyncState> implements Function0<SyncState> {
    public static final SyncStateFactory INSTANCE = new SyncStateFactory();

    SyncStateFactory() {
        super(0);
    }

    @Override
    public final SyncState invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new SyncState(locator.getApiClient(), locator.getPrimaryScope());
    }
}
