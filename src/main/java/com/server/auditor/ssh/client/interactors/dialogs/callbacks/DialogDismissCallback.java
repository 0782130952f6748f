package com.server.auditor.ssh.client.interactors.dialogs.callbacks;

/**
 * Closes a dialog of the main window that asked for nothing more (the sign-out sheet's Cancel).
 */
public interface DialogDismissCallback {
    void onDismiss();
}
