/*
 * Builds the CompletionStore over the completion database adapter from the app component, for
 * ServiceLocator's synchronized completionStore entry.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter;
import com.server.auditor.ssh.client.repositories.CompletionStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CompletionStoreFactory extends Lambda<CompletionStore> implements Function0<CompletionStore> {
    public static final CompletionStoreFactory INSTANCE = new CompletionStoreFactory();

    CompletionStoreFactory() {
        super(0);
    }

    @Override
    public final CompletionStore invoke() {
        CompletionDBAdapter completionDBAdapter = App.getAppComponent().getCompletionDBAdapter();
        // If the component has no adapter, this throws NullPointerException and leaves the Lazy
        // entry unset, so a later getCompletionStore tries the whole build again.
        Intrinsics.checkNotNullExpressionValue(completionDBAdapter, "getInstance().completionDBAdapter");
        return new CompletionStore(completionDBAdapter);
    }
}
