/*
 * Lets DialogInteractor close a FeedbackDialogFragment through its Dismissable interface: the
 * dialog is held from construction, and dismiss() only calls the dialog's own dismiss.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.interactors.dialog.DialogInteractor;
import com.server.auditor.ssh.client.widget.FeedbackDialogFragment;

public final /* synthetic */ class DialogDismissListener implements DialogInteractor.Dismissable {
    public final /* synthetic */ FeedbackDialogFragment dialog;

    public /* synthetic */ DialogDismissListener(FeedbackDialogFragment feedbackDialogFragment) {
        this.dialog = feedbackDialogFragment;
    }

    @Override
    public final void dismiss() {
        this.dialog.dismiss();
    }
}
