package com.server.auditor.ssh.client.navigation;

import android.view.View;

/**
 * Forwards each click, with the bound MasterPassword and the view, to the static continue handler.
 */
public final class MasterPasswordContinueClickListener implements View.OnClickListener {
    public final MasterPassword masterPassword;

    public MasterPasswordContinueClickListener(MasterPassword masterPassword) {
        this.masterPassword = masterPassword;
    }

    @Override
    public final void onClick(View view) {
        MasterPassword.onContinueButtonClick(masterPassword, view);
    }
}
