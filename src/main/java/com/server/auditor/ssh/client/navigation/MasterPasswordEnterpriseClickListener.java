package com.server.auditor.ssh.client.navigation;

import android.view.View;

/**
 * Routes clicks to the static MasterPassword.onSignInWithEnterpriseClick, passing the stored
 * activity along with the view.
 */
public final class MasterPasswordEnterpriseClickListener implements View.OnClickListener {
    public final MasterPassword activity;

    public MasterPasswordEnterpriseClickListener(MasterPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MasterPassword.onSignInWithEnterpriseClick(activity, view);
    }
}
