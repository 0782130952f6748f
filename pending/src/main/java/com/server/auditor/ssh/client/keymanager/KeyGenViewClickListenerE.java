/*
 * View click listener that binds a boolean chosen at construction and the activity, then passes
 * both, flag first, plus the clicked view to SshKeyGenActivity.onCloseClick.
 */
package com.server.auditor.ssh.client.keymanager;

import android.view.View;

public final class KeyGenViewClickListenerE implements View.OnClickListener {
    public final boolean flag;
    public final SshKeyGenActivity activity;

    public KeyGenViewClickListenerE(boolean flag, SshKeyGenActivity activity) {
        this.flag = flag;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SshKeyGenActivity.onCloseClick(this.flag, this.activity, view);
    }
}
