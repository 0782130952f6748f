/*
 * Creates a new AvatarsCacheRepository with no arguments for ServiceLocator's baseStore entry;
 * that entry's synchronized Lazy keeps the first instance for all later getBaseStore calls.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.repositories.AvatarsCacheRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BaseStoreFactory extends Lambda<AvatarsCacheRepository> implements Function0<AvatarsCacheRepository> {
    public static final BaseStoreFactory INSTANCE = new BaseStoreFactory();

    BaseStoreFactory() {
        super(0);
    }

    @Override
    public final AvatarsCacheRepository invoke() {
        return new AvatarsCacheRepository();
    }
}
