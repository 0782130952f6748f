/*
 * Creates the coroutine dispatcher behind getPrimaryScope over a fixed pool of one thread. Every
 * factory here that passes the API client also passes this dispatcher, so work those stores
 * dispatch on it queues on one thread.
 */
package com.server.auditor.ssh.client.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PrimaryScopeFactory extends Lambda<ExecutorCoroutineDispatcher> implements Function0<ExecutorCoroutineDispatcher> {
    public static final PrimaryScopeFactory INSTANCE = new PrimaryScopeFactory();

    PrimaryScopeFactory() {
        super(0);
    }

    @Override
    public final ExecutorCoroutineDispatcher invoke() {
        // With a pool size of 1 and the pool's unbounded queue, tasks run one after another in the
        // order they were submitted.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Intrinsics.checkNotNullExpressionValue(executorService, "newFixedThreadPool(1)");
        return ExecutorsKt.from(executorService);
    }
}
