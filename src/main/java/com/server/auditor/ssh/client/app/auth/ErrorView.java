package com.server.auditor.ssh.client.app.auth;

/**
 * Error replies of the SRP exchanges (login and security token) that a view shows, one method per
 * server error code.
 */
public interface ErrorView {
    void onInvalidArgument();

    void onUnauthenticated(String message);

    void onThrottled();

    void onDeletionScheduled(String message);

    void onAppOutdated(String message);

    void onInvalidProof(String message);

    void onInvalidPublicData();
}
