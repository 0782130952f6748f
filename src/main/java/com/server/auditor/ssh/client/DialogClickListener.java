/*
 * Forwards a dialog button click, along with the button's index, to a static handler on
 * SshBaseFragmentActivity.
 */
package com.server.auditor.ssh.client;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Shared single instance, since the listener keeps no state.
     */
    public static final DialogClickListener INSTANCE = new DialogClickListener();

    private DialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SshBaseFragmentActivity.onDismissClick(dialogInterface, which);
    }
}
