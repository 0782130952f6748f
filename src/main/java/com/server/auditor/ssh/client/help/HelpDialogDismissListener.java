/*
 * Shared stateless listener, reachable only through INSTANCE, that passes the dialog and clicked
 * button code to the fragment's dismiss-click handler.
 */
package com.server.auditor.ssh.client.help;

import android.content.DialogInterface;

public final class HelpDialogDismissListener
implements DialogInterface.OnClickListener {
    public static final HelpDialogDismissListener INSTANCE = new HelpDialogDismissListener();

    private HelpDialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HelpFragment.HelpDialogHandlers.onDismissClick(dialogInterface, which);
    }
}
