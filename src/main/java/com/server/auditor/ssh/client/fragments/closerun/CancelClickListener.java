/*
 * Click listener for the dialog's cancel button; it passes the dialog and the clicked view to
 * CloseSnippetRunDialog.handleCancel, which reports choice 2.
 */
package com.server.auditor.ssh.client.fragments.closerun;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final CloseSnippetRunDialog dialog;

    public CancelClickListener(CloseSnippetRunDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        CloseSnippetRunDialog.handleCancel(dialog, it);
    }
}
