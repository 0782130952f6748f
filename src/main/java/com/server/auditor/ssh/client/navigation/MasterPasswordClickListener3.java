/*
 * Passes a view click to the static MasterPassword.onButtonClick, together with the MasterPassword
 * instance captured at construction, so the handler knows which screen was clicked.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final /* synthetic */ class MasterPasswordClickListener3 implements View.OnClickListener {
    public final /* synthetic */ MasterPassword masterPassword;

    public /* synthetic */ MasterPasswordClickListener3(MasterPassword masterPassword) {
        this.masterPassword = masterPassword;
    }

    @Override
    public final void onClick(View view) {
        MasterPassword.onButtonClick(this.masterPassword, view);
    }
}
