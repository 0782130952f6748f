package com.server.auditor.ssh.client.interactors.dialog;

/**
 * The dialogs of the main window, closed through Dismissable without their fragment type.
 */
public final class DialogInteractor {

    public interface Dismissable {
        void dismiss();
    }
}
