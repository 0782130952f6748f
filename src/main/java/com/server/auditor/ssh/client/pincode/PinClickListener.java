/*
 * Click listener that hands each click on its view, along with the PinCodeFragment it holds, to
 * PinCodeFragment.onButtonClick.
 */
package com.server.auditor.ssh.client.pincode;

import android.view.View;

public final class PinClickListener implements View.OnClickListener {
    public final PinCodeFragment host;

    public PinClickListener(PinCodeFragment pinCodeFragment) {
        this.host = pinCodeFragment;
    }

    @Override
    public final void onClick(View view) {
        PinCodeFragment.onButtonClick(this.host, view);
    }
}
