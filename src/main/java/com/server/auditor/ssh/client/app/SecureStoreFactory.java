/*
 * Builds the SecureStore behind getSecureStore from the shared API client and primary dispatcher;
 * unlike ClientStore and SrpSaltRepo, it gets no Gson instance.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.repositories.api.SecureStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SecureStoreFactory extends Lambda<SecureStore> implements Function0<SecureStore> {
    public static final SecureStoreFactory INSTANCE = new SecureStoreFactory();

    SecureStoreFactory() {
        super(0);
    }

    @Override
    public final SecureStore invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new SecureStore(locator.getApiClient(), locator.getPrimaryScope());
    }
}
