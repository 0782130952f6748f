/*
 * Observes an Integer LiveData and hands each emitted value, with the captured activity, to the
 * static SshKeyGenActivity.onRoundsChanged.
 */
package com.server.auditor.ssh.client.keymanager;

import androidx.lifecycle.Observer;

public final class IntegerObserverB implements Observer<Integer> {
    public final SshKeyGenActivity activity;

    public IntegerObserverB(SshKeyGenActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Integer num) {
        SshKeyGenActivity.onRoundsChanged(this.activity, num);
    }
}
