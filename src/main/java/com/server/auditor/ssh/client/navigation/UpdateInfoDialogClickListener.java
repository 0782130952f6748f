/*
 * Dialog button listener that passes the dialog and the button index to
 * UpdateInfoFragment.UpdateInfoDialogHandler.handleDialogClick, together with the captured
 * fragment.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.DialogInterface;

public final class UpdateInfoDialogClickListener implements DialogInterface.OnClickListener {
    public final UpdateInfoFragment fragment;

    public UpdateInfoDialogClickListener(UpdateInfoFragment updateInfoFragment) {
        this.fragment = updateInfoFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        UpdateInfoFragment.UpdateInfoDialogHandler.handleDialogClick(this.fragment, dialogInterface, which);
    }
}
