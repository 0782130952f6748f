/*
 * Click listener for the dialog's keep-running button; it passes the dialog and the clicked view
 * to CloseSnippetRunDialog.handleKeepRunning, which reports choice 0.
 */
package com.server.auditor.ssh.client.fragments.closerun;

import android.view.View;

public final class KeepRunningClickListener implements View.OnClickListener {
    public final CloseSnippetRunDialog dialog;

    public KeepRunningClickListener(CloseSnippetRunDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        CloseSnippetRunDialog.handleKeepRunning(dialog, it);
    }
}
