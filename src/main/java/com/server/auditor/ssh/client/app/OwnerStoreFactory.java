/*
 * Builds the UserProfileApiRepository behind getOwnerStore from the shared API client, primary
 * dispatcher and Gson. NavigationPresenterFactory reaches it through getOwnerStore, so both work
 * with one cached instance.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.remote.UserProfileApiRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OwnerStoreFactory extends Lambda<UserProfileApiRepository> implements Function0<UserProfileApiRepository> {
    public static final OwnerStoreFactory INSTANCE = new OwnerStoreFactory();

    OwnerStoreFactory() {
        super(0);
    }

    @Override
    public final UserProfileApiRepository invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new UserProfileApiRepository(locator.getApiClient(), locator.getPrimaryScope(), locator.getGson());
    }
}
