/*
 * Builds the ForcedActionIdsStore behind getNavigationStore from the insensitive key-value
 * repository and the shared default Gson, which omits null fields when serializing.
 */
package com.server.auditor.ssh.client.app;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.navigation.ForcedActionIdsStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NavigationStoreFactory extends Lambda<ForcedActionIdsStore> implements Function0<ForcedActionIdsStore> {
    public static final NavigationStoreFactory INSTANCE = new NavigationStoreFactory();

    NavigationStoreFactory() {
        super(0);
    }

    @Override
    public final ForcedActionIdsStore invoke() {
        KeyValueRepository insensitiveKeyValueRepository = AppSettings.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(insensitiveKeyValueRepository, "getInstance().insensitiveKeyValueRepository");
        // getGson builds the shared Gson on first use; the repository is checked first, so a null
        // repository fails before Gson is touched.
        Gson gson = ServiceLocator.instance.getGson();
        return new ForcedActionIdsStore(insensitiveKeyValueRepository, gson);
    }
}
