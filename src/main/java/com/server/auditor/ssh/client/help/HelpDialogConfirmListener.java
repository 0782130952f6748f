package com.server.auditor.ssh.client.help;

import android.content.DialogInterface;

/**
 * Carries two strings captured when the dialog is built and passes them, with the clicked button,
 * to the confirm handler.
 */
public final class HelpDialogConfirmListener
implements DialogInterface.OnClickListener {
    public final HelpFragment fragment;
    public final String firstText;
    public final String secondText;

    public HelpDialogConfirmListener(HelpFragment helpFragment, String string, String string2) {
        this.fragment = helpFragment;
        this.firstText = string;
        this.secondText = string2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        HelpFragment.HelpDialogHandlers.onConfirmClick(this.fragment, this.firstText, this.secondText, dialogInterface, n);
    }
}
