/*
 * View click listener that forwards the clicked view and the captured activity to the static
 * SshKeyGenActivity.onKeyTypeClick, holding no other state.
 */
package com.server.auditor.ssh.client.keymanager;

import android.view.View;

public final class KeyGenViewClickListenerB implements View.OnClickListener {
    public final SshKeyGenActivity activity;

    public KeyGenViewClickListenerB(SshKeyGenActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SshKeyGenActivity.onKeyTypeClick(this.activity, view);
    }
}
