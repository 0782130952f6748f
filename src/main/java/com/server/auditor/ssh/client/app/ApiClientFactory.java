/*
 * Builds the SyncRestInterfaceProvider behind ServiceLocator.getApiClient. It receives
 * ApiKeyProvider as a function rather than a key, so each invoke of that function reads the key
 * AppSettings holds at that moment.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiClientFactory extends Lambda<SyncRestInterfaceProvider> implements Function0<SyncRestInterfaceProvider> {
    public static final ApiClientFactory INSTANCE = new ApiClientFactory();

    ApiClientFactory() {
        super(0);
    }

    @Override
    public final SyncRestInterfaceProvider invoke() {
        return new SyncRestInterfaceProvider(ApiKeyProvider.INSTANCE);
    }
}
