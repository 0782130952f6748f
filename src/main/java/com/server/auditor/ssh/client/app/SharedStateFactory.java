/*
 * Builds the InviteCacheSource behind getSharedState on the shared API client and primary
 * dispatcher, the same pair ListPendingInvitesRepository gets from SecureSharingFactory.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.team.repository.InviteCacheSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SharedStateFactory extends Lambda<InviteCacheSource> implements Function0<InviteCacheSource> {
    public static final SharedStateFactory INSTANCE = new SharedStateFactory();

    SharedStateFactory() {
        super(0);
    }

    @Override
    public final InviteCacheSource invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new InviteCacheSource(locator.getApiClient(), locator.getPrimaryScope());
    }
}
