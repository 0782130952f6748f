/*
 * Click listener that forwards each click and its view to the static MasterPassword.onButtonClick
 * for the stored instance.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class MasterPasswordClickListener implements View.OnClickListener {
    public final MasterPassword masterPassword;

    public MasterPasswordClickListener(MasterPassword masterPassword) {
        this.masterPassword = masterPassword;
    }

    @Override
    public final void onClick(View clickView) {
        MasterPassword.onButtonClick(this.masterPassword, clickView);
    }
}
