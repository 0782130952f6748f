/*
 * Click listener for the dialog's close-all button; it passes the dialog and the clicked view to
 * CloseSnippetRunDialog.handleCloseAll, which reports choice 1.
 */
package com.server.auditor.ssh.client.fragments.closerun;

import android.view.View;

public final class CloseAllClickListener implements View.OnClickListener {
    public final CloseSnippetRunDialog dialog;

    public CloseAllClickListener(CloseSnippetRunDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        CloseSnippetRunDialog.handleCloseAll(dialog, it);
    }
}
