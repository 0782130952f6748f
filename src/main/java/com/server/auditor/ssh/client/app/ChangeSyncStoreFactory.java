/*
 * Builds the ChangeSyncStore for ServiceLocator's changeSyncStore entry from the insensitive
 * key-value repository in AppSettings and the IO coroutine dispatcher. The entry uses the default
 * synchronized Lazy, so concurrent first calls to getChangeSyncStore still yield one instance.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.repositories.ChangeSyncStore;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChangeSyncStoreFactory extends Lambda<ChangeSyncStore> implements Function0<ChangeSyncStore> {
    public static final ChangeSyncStoreFactory INSTANCE = new ChangeSyncStoreFactory();

    ChangeSyncStoreFactory() {
        super(0);
    }

    @Override
    public final ChangeSyncStore invoke() {
        KeyValueRepository insensitiveKeyValueRepository = AppSettings.getInstance().getInsensitiveKeyValueRepository();
        // A null repository stops the build with NullPointerException; the Lazy stays unset and
        // the next get retries.
        Intrinsics.checkNotNullExpressionValue(insensitiveKeyValueRepository, "getInstance().insensitiveKeyValueRepository");
        // Dispatchers.getIO() is evaluated once, when this entry is built.
        return new ChangeSyncStore(insensitiveKeyValueRepository, Dispatchers.getIO());
    }
}
