/*
 * Builds the PortForwardStore behind getPortForwardStore on the shared API client and primary
 * dispatcher. The dispatcher it receives is the same single-thread one handed to the other
 * API-backed stores.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.repositories.PortForwardStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PortForwardStoreFactory extends Lambda<PortForwardStore> implements Function0<PortForwardStore> {
    public static final PortForwardStoreFactory INSTANCE = new PortForwardStoreFactory();

    PortForwardStoreFactory() {
        super(0);
    }

    @Override
    public final PortForwardStore invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new PortForwardStore(locator.getApiClient(), locator.getPrimaryScope());
    }
}
