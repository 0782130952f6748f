/*
 * Observes an Integer LiveData and hands each emitted value, with the captured activity, to the
 * static SshKeyGenActivity.onKeySizeChanged.
 */
package com.server.auditor.ssh.client.keymanager;

import androidx.lifecycle.Observer;

public final class IntegerObserverA implements Observer<Integer> {
    public final SshKeyGenActivity activity;

    public IntegerObserverA(SshKeyGenActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Integer num) {
        SshKeyGenActivity.onKeySizeChanged(this.activity, num);
    }
}
