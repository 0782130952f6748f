/*
 * Builds the CentrifugeTokenCache behind getKeyValueStore on AppSettings' key-value storage, which
 * is a different source from the insensitive key-value repository most other stores use.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.repositories.CentrifugeTokenCache;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class KeyValueStoreFactory extends Lambda<CentrifugeTokenCache> implements Function0<CentrifugeTokenCache> {
    public static final KeyValueStoreFactory INSTANCE = new KeyValueStoreFactory();

    KeyValueStoreFactory() {
        super(0);
    }

    @Override
    public final CentrifugeTokenCache invoke() {
        KeyValueStorage keyValueStorage = AppSettings.getInstance().getKeyValueStorage();
        // If the storage is null, the build ends with NullPointerException; SyncManagerFactory
        // calls getKeyValueStore, so this also stops the sync manager from being built.
        Intrinsics.checkNotNullExpressionValue(keyValueStorage, "getInstance().keyValueStorage");
        return new CentrifugeTokenCache(keyValueStorage);
    }
}
