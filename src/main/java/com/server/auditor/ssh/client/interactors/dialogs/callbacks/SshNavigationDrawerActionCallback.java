package com.server.auditor.ssh.client.interactors.dialogs.callbacks;

/**
 * What follows once a dialog of the main window has done its job (the rate-us feedback sent).
 */
public interface SshNavigationDrawerActionCallback {
    void onAction();
}
