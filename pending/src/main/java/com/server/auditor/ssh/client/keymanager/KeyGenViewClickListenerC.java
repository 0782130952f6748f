/*
 * View click listener that forwards the clicked view and the captured activity to the static
 * SshKeyGenActivity.onKeySizeClick, holding no other state.
 */
package com.server.auditor.ssh.client.keymanager;

import android.view.View;

public final class KeyGenViewClickListenerC implements View.OnClickListener {
    public final SshKeyGenActivity activity;

    public KeyGenViewClickListenerC(SshKeyGenActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SshKeyGenActivity.onKeySizeClick(this.activity, view);
    }
}
