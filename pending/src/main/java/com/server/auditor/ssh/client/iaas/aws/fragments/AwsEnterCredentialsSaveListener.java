/*
 * Relays a view click to AwsEnterCredentialsScreen.InitViewAction.forwardBackClick with the screen
 * captured at construction. The listener holds no other state.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class AwsEnterCredentialsSaveListener implements View.OnClickListener {
    public final AwsEnterCredentialsScreen screen;

    public AwsEnterCredentialsSaveListener(AwsEnterCredentialsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        AwsEnterCredentialsScreen.InitViewAction.forwardBackClick(screen, view);
    }
}
