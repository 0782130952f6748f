/*
 * Builds the CentrifugeClientInteractor behind getSyncManager from four synchronized
 * ServiceLocator entries, the insensitive key-value repository, the shared Gson, the app
 * component's SyncServiceHelper and the dedicated IO dispatcher. Its own entry is synchronized, so
 * these nested getters run while that entry's lock is held.
 */
package com.server.auditor.ssh.client.app;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.interactors.CentrifugeClientInteractor;
import com.server.auditor.ssh.client.repositories.CentrifugeTokenCache;
import com.server.auditor.ssh.client.repositories.SyncState;
import com.server.auditor.ssh.client.repositories.SyncWorker;
import com.server.auditor.ssh.client.team.repository.TeamMembersOnlineCacheRepository;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SyncManagerFactory extends Lambda<CentrifugeClientInteractor> implements Function0<CentrifugeClientInteractor> {
    public static final SyncManagerFactory INSTANCE = new SyncManagerFactory();

    SyncManagerFactory() {
        super(0);
    }

    @Override
    public final CentrifugeClientInteractor invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        // The four entries are built in this order; syncState is the first to need apiClient and
        // primaryScope, so syncWorker then finds both already cached.
        TeamMembersOnlineCacheRepository secureStorage = locator.getSecureStorage();
        CentrifugeTokenCache keyValueStore = locator.getKeyValueStore();
        SyncState syncState = locator.getSyncState();
        SyncWorker syncWorker = locator.getSyncWorker();
        KeyValueRepository insensitiveKeyValueRepository = AppSettings.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(insensitiveKeyValueRepository, "getInstance().insensitiveKeyValueRepository");
        Gson gson = locator.getGson();
        SyncServiceHelper syncServiceHelper = App.getAppComponent().getSyncServiceHelper();
        // Both null checks come after the four entries are built, so a failure here leaves those
        // entries cached while the sync manager itself stays unset for a retry.
        Intrinsics.checkNotNullExpressionValue(syncServiceHelper, "getInstance().syncServiceHelper");
        return new CentrifugeClientInteractor(secureStorage, keyValueStore, syncState, syncWorker, insensitiveKeyValueRepository, gson, syncServiceHelper, locator.getIoScope());
    }
}
