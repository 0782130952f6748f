/*
 * Builds the ProfileStore behind getProfileStore on the insensitive key-value repository from
 * AppSettings, with no network client or dispatcher.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.remote.ProfileStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProfileStoreFactory extends Lambda<ProfileStore> implements Function0<ProfileStore> {
    public static final ProfileStoreFactory INSTANCE = new ProfileStoreFactory();

    ProfileStoreFactory() {
        super(0);
    }

    @Override
    public final ProfileStore invoke() {
        KeyValueRepository insensitiveKeyValueRepository = AppSettings.getInstance().getInsensitiveKeyValueRepository();
        // A null repository throws NullPointerException and leaves the entry unset;
        // NavigationPresenterFactory calls getProfileStore, so it then fails as well.
        Intrinsics.checkNotNullExpressionValue(insensitiveKeyValueRepository, "getInstance().insensitiveKeyValueRepository");
        return new ProfileStore(insensitiveKeyValueRepository);
    }
}
