/*
 * Builds the ClientStore from three shared ServiceLocator entries: the API client, the primary
 * dispatcher and the default Gson.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.repositories.api.ClientStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClientStoreFactory extends Lambda<ClientStore> implements Function0<ClientStore> {
    public static final ClientStoreFactory INSTANCE = new ClientStoreFactory();

    ClientStoreFactory() {
        super(0);
    }

    @Override
    public final ClientStore invoke() {
        // These getters may build their entries on the spot, so none of them may lead back to the
        // clientStore entry.
        ServiceLocator locator = ServiceLocator.instance;
        return new ClientStore(locator.getApiClient(), locator.getPrimaryScope(), locator.getGson());
    }
}
