/*
 * Creates the dispatcher behind getSecondaryScope over its own one-thread pool, separate from the
 * primary one, so work dispatched here does not wait behind primary-dispatcher tasks.
 */
package com.server.auditor.ssh.client.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SecondaryScopeFactory extends Lambda<ExecutorCoroutineDispatcher> implements Function0<ExecutorCoroutineDispatcher> {
    public static final SecondaryScopeFactory INSTANCE = new SecondaryScopeFactory();

    SecondaryScopeFactory() {
        super(0);
    }

    @Override
    public final ExecutorCoroutineDispatcher invoke() {
        // Closing the returned dispatcher shuts this executor down along with its single thread.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Intrinsics.checkNotNullExpressionValue(executorService, "newFixedThreadPool(1)");
        return ExecutorsKt.from(executorService);
    }
}
