/*
 * Builds the KeyValueInteractor behind getKeyValueRepository from the insensitive key-value
 * repository in AppSettings and three repositories made here for this interactor alone. Only the
 * AnalyticsTracker singleton and the AppSettings repository are shared. SystemInfoRepository,
 * AnalyticsRepository and UserInfoRepository are new instances each time this factory runs.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.interactors.keyvalue.KeyValueInteractor;
import com.server.auditor.ssh.client.repositories.AnalyticsRepository;
import com.server.auditor.ssh.client.repositories.SystemInfoRepository;
import com.server.auditor.ssh.client.repositories.UserInfoRepository;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class KeyValueRepoFactory extends Lambda<KeyValueInteractor> implements Function0<KeyValueInteractor> {
    public static final KeyValueRepoFactory INSTANCE = new KeyValueRepoFactory();

    KeyValueRepoFactory() {
        super(0);
    }

    @Override
    public final KeyValueInteractor invoke() {
        KeyValueRepository insensitiveKeyValueRepository = AppSettings.getInstance().getInsensitiveKeyValueRepository();
        // Both null checks run before any object reaches the interactor; if either fails, it
        // throws NullPointerException and leaves the synchronized Lazy empty for a retry.
        Intrinsics.checkNotNullExpressionValue(insensitiveKeyValueRepository, "getInstance().insensitiveKeyValueRepository");
        SystemInfoRepository systemInfoRepository = new SystemInfoRepository();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        Intrinsics.checkNotNullExpressionValue(analyticsTracker, "getInstance()");
        AnalyticsRepository analyticsRepository = new AnalyticsRepository(analyticsTracker);
        UserInfoRepository userInfoRepository = new UserInfoRepository();
        return new KeyValueInteractor(insensitiveKeyValueRepository, systemInfoRepository, analyticsRepository, userInfoRepository);
    }
}
