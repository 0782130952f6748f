/*
 * View click listener that forwards the clicked view and the captured activity to the static
 * SshKeyGenActivity.onGenerateClick, holding no other state.
 */
package com.server.auditor.ssh.client.keymanager;

import android.view.View;

public final class KeyGenViewClickListenerA implements View.OnClickListener {
    public final SshKeyGenActivity activity;

    public KeyGenViewClickListenerA(SshKeyGenActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SshKeyGenActivity.onGenerateClick(this.activity, view);
    }
}
