/*
 * Builds the WasDataSharedRepository behind getWorkerStore from the insensitive key-value
 * repository in AppSettings and the IO coroutine dispatcher, under the default synchronized Lazy,
 * so concurrent first gets produce one instance.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.repositories.WasDataSharedRepository;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WorkerStoreFactory extends Lambda<WasDataSharedRepository> implements Function0<WasDataSharedRepository> {
    public static final WorkerStoreFactory INSTANCE = new WorkerStoreFactory();

    WorkerStoreFactory() {
        super(0);
    }

    @Override
    public final WasDataSharedRepository invoke() {
        KeyValueRepository insensitiveKeyValueRepository = AppSettings.getInstance().getInsensitiveKeyValueRepository();
        // If AppSettings returns null, the build throws NullPointerException before any repository
        // exists, and the next getWorkerStore runs this factory again.
        Intrinsics.checkNotNullExpressionValue(insensitiveKeyValueRepository, "getInstance().insensitiveKeyValueRepository");
        // Dispatchers.getIO() is evaluated once, when this entry is first built.
        return new WasDataSharedRepository(insensitiveKeyValueRepository, Dispatchers.getIO());
    }
}
