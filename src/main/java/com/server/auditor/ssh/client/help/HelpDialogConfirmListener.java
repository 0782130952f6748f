/*
 * Dialog button listener that holds a fragment plus a label and text chosen at construction. It
 * passes all three, with the dialog and clicked button code, to the fragment's confirm-click
 * handler.
 */
package com.server.auditor.ssh.client.help;

import android.content.DialogInterface;

public final class HelpDialogConfirmListener
implements DialogInterface.OnClickListener {
    public final HelpFragment fragment;
    public final String label;
    public final String text;

    public HelpDialogConfirmListener(HelpFragment helpFragment, String label, String text) {
        this.fragment = helpFragment;
        this.label = label;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HelpFragment.HelpDialogHandlers.onConfirmClick(this.fragment, this.label, this.text, dialogInterface, which);
    }
}
