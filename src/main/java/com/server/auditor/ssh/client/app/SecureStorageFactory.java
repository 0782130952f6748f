/*
 * Builds the TeamMembersOnlineCacheRepository behind getSecureStorage from AppSettings' key-value
 * storage and the shared default Gson.
 */
package com.server.auditor.ssh.client.app;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.team.repository.TeamMembersOnlineCacheRepository;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SecureStorageFactory extends Lambda<TeamMembersOnlineCacheRepository> implements Function0<TeamMembersOnlineCacheRepository> {
    public static final SecureStorageFactory INSTANCE = new SecureStorageFactory();

    SecureStorageFactory() {
        super(0);
    }

    @Override
    public final TeamMembersOnlineCacheRepository invoke() {
        KeyValueStorage keyValueStorage = AppSettings.getInstance().getKeyValueStorage();
        // The storage is checked before Gson is fetched, so a null storage fails with
        // NullPointerException without building the gson entry. SyncManagerFactory asks for this
        // entry before its other dependencies, so such a failure stops the sync manager build at
        // once.
        Intrinsics.checkNotNullExpressionValue(keyValueStorage, "getInstance().keyValueStorage");
        Gson gson = ServiceLocator.instance.getGson();
        return new TeamMembersOnlineCacheRepository(keyValueStorage, gson);
    }
}
