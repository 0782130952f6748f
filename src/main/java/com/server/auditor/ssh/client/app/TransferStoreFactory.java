/*
 * Builds the TransferStore behind getTransferStore from the shared API client, primary dispatcher
 * and default Gson, which omits null fields; the entry uses LazyThreadSafetyMode.NONE.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.repositories.api.TransferStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TransferStoreFactory extends Lambda<TransferStore> implements Function0<TransferStore> {
    public static final TransferStoreFactory INSTANCE = new TransferStoreFactory();

    TransferStoreFactory() {
        super(0);
    }

    @Override
    public final TransferStore invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new TransferStore(locator.getApiClient(), locator.getPrimaryScope(), locator.getGson());
    }
}
