/*
 * Observes a LiveData of SshKeyType and passes each new key type, with the captured activity, to
 * the static SshKeyGenActivity.onKeyTypeChanged.
 */
package com.server.auditor.ssh.client.keymanager;

import androidx.lifecycle.Observer;

import com.valmenex.terminal.transport.ssh.keys.SshKeyType;

public final class KeyTypeObserver implements Observer<SshKeyType> {
    public final SshKeyGenActivity activity;

    public KeyTypeObserver(SshKeyGenActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(SshKeyType keyType) {
        SshKeyGenActivity.onKeyTypeChanged(this.activity, keyType);
    }
}
