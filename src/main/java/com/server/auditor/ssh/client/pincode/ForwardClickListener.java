/*
 * Click listener that forwards each click on its view to the unlock handler of
 * MasterPasswordUnlockFragment. It passes along the fragment it was built with and the clicked
 * view.
 */
package com.server.auditor.ssh.client.pincode;

import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
    public final MasterPasswordUnlockFragment target;

    public ForwardClickListener(MasterPasswordUnlockFragment masterPasswordUnlockFragment) {
        this.target = masterPasswordUnlockFragment;
    }

    @Override
    public final void onClick(View view) {
        MasterPasswordUnlockFragment.MasterPasswordUnlockFragmentInitViews.onUnlockClick(this.target, view);
    }
}
