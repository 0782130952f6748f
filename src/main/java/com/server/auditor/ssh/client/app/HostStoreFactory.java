/*
 * Builds the KeyValueStore behind getHostStore on the insensitive key-value repository from
 * AppSettings; NotificationsInteractor gets this same cached instance when ServiceLocator builds
 * it.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.remote.KeyValueStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HostStoreFactory extends Lambda<KeyValueStore> implements Function0<KeyValueStore> {
    public static final HostStoreFactory INSTANCE = new HostStoreFactory();

    HostStoreFactory() {
        super(0);
    }

    @Override
    public final KeyValueStore invoke() {
        KeyValueRepository insensitiveKeyValueRepository = AppSettings.getInstance().getInsensitiveKeyValueRepository();
        // When AppSettings has no such repository, this fails with NullPointerException and leaves
        // the entry unset.
        Intrinsics.checkNotNullExpressionValue(insensitiveKeyValueRepository, "getInstance().insensitiveKeyValueRepository");
        return new KeyValueStore(insensitiveKeyValueRepository);
    }
}
