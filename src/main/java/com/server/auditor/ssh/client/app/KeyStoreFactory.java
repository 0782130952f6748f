/*
 * Builds the SrpSaltRepo behind getKeyStore from the shared API client, primary dispatcher and
 * default Gson; the first call here may build any of those three entries.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.remote.SrpSaltRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class KeyStoreFactory extends Lambda<SrpSaltRepo> implements Function0<SrpSaltRepo> {
    public static final KeyStoreFactory INSTANCE = new KeyStoreFactory();

    KeyStoreFactory() {
        super(0);
    }

    @Override
    public final SrpSaltRepo invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new SrpSaltRepo(locator.getApiClient(), locator.getPrimaryScope(), locator.getGson());
    }
}
