/*
 * Dialog button listener bound to one fragment; each click passes that fragment, the dialog and
 * the clicked button code to the fragment's static logout-confirmation handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.content.DialogInterface;

public final class UserProfileDialogListener
implements DialogInterface.OnClickListener {
    public final UserProfileFragment fragment;

    public UserProfileDialogListener(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        UserProfileFragment.onLogoutConfirmedStatic(this.fragment, dialogInterface, n);
    }
}
