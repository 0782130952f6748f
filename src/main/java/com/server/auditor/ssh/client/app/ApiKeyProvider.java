/*
 * Zero-argument function that returns the API key AppSettings holds at the time of each call;
 * nothing is cached, so a changed key is seen on the next invoke.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiKeyProvider extends Lambda<ApiKey> implements Function0<ApiKey> {
    public static final ApiKeyProvider INSTANCE = new ApiKeyProvider();

    ApiKeyProvider() {
        super(0);
    }

    @Override
    public final ApiKey invoke() {
        return AppSettings.getInstance().getApiKey();
    }
}
