/*
 * Relays a view click to AwsEnterCredentialsScreen.InitViewAction.forwardClearClick with the
 * screen captured at construction, so the screen handles the click itself.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class AwsEnterCredentialsCancelListener implements View.OnClickListener {
    public final AwsEnterCredentialsScreen screen;

    public AwsEnterCredentialsCancelListener(AwsEnterCredentialsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        AwsEnterCredentialsScreen.InitViewAction.forwardClearClick(screen, view);
    }
}
