/*
 * Click listener that passes each click on its view, together with its PinCodeFragment, to the
 * fragment's handler for unlocking with the master password.
 */
package com.server.auditor.ssh.client.pincode;

import android.view.View;

public final class PinLockClickListener implements View.OnClickListener {
    public final PinCodeFragment host;

    public PinLockClickListener(PinCodeFragment pinCodeFragment) {
        this.host = pinCodeFragment;
    }

    @Override
    public final void onClick(View view) {
        PinCodeFragment.UpdateMasterPasswordButtonTask.onUnlockWithMasterPasswordClick(this.host, view);
    }
}
