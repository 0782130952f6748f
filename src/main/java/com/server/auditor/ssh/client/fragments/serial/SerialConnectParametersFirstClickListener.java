/*
 * Sends every click, with the clicked view, to the static
 * SerialConnectParameters.ViewsSetup.onFirstButtonClick together with the fragment that was passed
 * to the constructor.
 */
package com.server.auditor.ssh.client.fragments.serial;

import android.view.View;

public final class SerialConnectParametersFirstClickListener implements View.OnClickListener {
    public final SerialConnectParameters fragment;

    public SerialConnectParametersFirstClickListener(SerialConnectParameters serialConnectParameters) {
        fragment = serialConnectParameters;
    }

    @Override
    public final void onClick(View v) {
        SerialConnectParameters.ViewsSetup.onFirstButtonClick(fragment, v);
    }
}
