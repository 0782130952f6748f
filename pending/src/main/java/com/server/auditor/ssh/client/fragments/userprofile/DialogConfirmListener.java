/*
 * Shared stateless dialog listener, with one INSTANCE and a private constructor, that passes the
 * dialog and clicked button code to the fragment's static verify-email confirmation handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.content.DialogInterface;

public final class DialogConfirmListener
implements DialogInterface.OnClickListener {
    public static final DialogConfirmListener INSTANCE = new DialogConfirmListener();

    private DialogConfirmListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        UserProfileFragment.onVerifyEmailConfirmedStatic(dialogInterface, n);
    }
}
