/*
 * Builds the NotificationsInteractor behind getNavigationPresenter from five ServiceLocator
 * stores, the AnalyticsTracker singleton and the AppSettings singleton. Each store getter builds
 * its entry on first use, so the first call here can build hostStore, configStore, sessionStore,
 * profileStore and ownerStore, and through them apiClient, primaryScope and gson.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.remote.ConfigStore;
import com.server.auditor.ssh.client.app.remote.KeyValueStore;
import com.server.auditor.ssh.client.app.remote.ProfileStore;
import com.server.auditor.ssh.client.app.remote.SessionStore;
import com.server.auditor.ssh.client.app.remote.UserProfileApiRepository;
import com.server.auditor.ssh.client.navigation.NotificationsInteractor;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NavigationPresenterFactory extends Lambda<NotificationsInteractor> implements Function0<NotificationsInteractor> {
    public static final NavigationPresenterFactory INSTANCE = new NavigationPresenterFactory();

    NavigationPresenterFactory() {
        super(0);
    }

    @Override
    public final NotificationsInteractor invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        // The getters run in argument order. configStore builds apiClient and primaryScope first,
        // so ownerStore later finds both cached and only adds gson.
        KeyValueStore hostStore = locator.getHostStore();
        ConfigStore configStore = locator.getConfigStore();
        SessionStore sessionStore = locator.getSessionStore();
        ProfileStore profileStore = locator.getProfileStore();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        Intrinsics.checkNotNullExpressionValue(analyticsTracker, "getInstance()");
        UserProfileApiRepository ownerStore = locator.getOwnerStore();
        AppSettings appSettings = AppSettings.getInstance();
        // The singletons are checked after the stores are built, so a null AnalyticsTracker or
        // AppSettings fails with NullPointerException while the stores already built stay cached.
        Intrinsics.checkNotNullExpressionValue(appSettings, "getInstance()");
        return new NotificationsInteractor(hostStore, configStore, sessionStore, profileStore, analyticsTracker, ownerStore, appSettings);
    }
}
