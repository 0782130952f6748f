/*
 * Forwards dialog button clicks to the fragment's static reload-dialog handler. It passes the
 * CheckBox and fragment captured at construction, along with the dialog and the clicked button
 * code, unchanged.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.content.DialogInterface;
import android.widget.CheckBox;

public final class CheckBoxDialogListener
implements DialogInterface.OnClickListener {
    public final CheckBox checkBox;
    public final UserProfileFragment fragment;

    public CheckBoxDialogListener(CheckBox checkBox, UserProfileFragment userProfileFragment) {
        this.checkBox = checkBox;
        this.fragment = userProfileFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        UserProfileFragment.onReloadDialogActionStatic(this.checkBox, this.fragment, dialogInterface, n);
    }
}
