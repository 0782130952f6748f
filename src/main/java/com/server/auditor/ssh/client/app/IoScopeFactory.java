/*
 * Creates the coroutine dispatcher behind getIoScope over its own single-thread executor, separate
 * from the primary and secondary dispatchers; SyncManagerFactory passes it to
 * CentrifugeClientInteractor.
 */
package com.server.auditor.ssh.client.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IoScopeFactory extends Lambda<ExecutorCoroutineDispatcher> implements Function0<ExecutorCoroutineDispatcher> {
    public static final IoScopeFactory INSTANCE = new IoScopeFactory();

    IoScopeFactory() {
        super(0);
    }

    @Override
    public final ExecutorCoroutineDispatcher invoke() {
        // newSingleThreadExecutor returns an executor that cannot be cast and resized to more
        // threads, so work sent to this dispatcher runs one task at a time.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(executorService, "newSingleThreadExecutor()");
        return ExecutorsKt.from(executorService);
    }
}
