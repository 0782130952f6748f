/*
 * Builds the ListPendingInvitesRepository behind getSecureSharing on the shared API client and
 * primary dispatcher. SharedStateFactory builds an InviteCacheSource from the same two objects, so
 * both get the same single worker thread.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.team.repository.ListPendingInvitesRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SecureSharingFactory extends Lambda<ListPendingInvitesRepository> implements Function0<ListPendingInvitesRepository> {
    public static final SecureSharingFactory INSTANCE = new SecureSharingFactory();

    SecureSharingFactory() {
        super(0);
    }

    @Override
    public final ListPendingInvitesRepository invoke() {
        ServiceLocator locator = ServiceLocator.instance;
        return new ListPendingInvitesRepository(locator.getApiClient(), locator.getPrimaryScope());
    }
}
