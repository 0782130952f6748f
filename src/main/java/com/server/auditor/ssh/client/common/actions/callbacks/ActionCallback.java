package com.server.auditor.ssh.client.common.actions.callbacks;

/**
 * The action a sheet's buttons were shown for (the sign-out sheet's sign-out).
 */
public interface ActionCallback {
    void onAction();
}
