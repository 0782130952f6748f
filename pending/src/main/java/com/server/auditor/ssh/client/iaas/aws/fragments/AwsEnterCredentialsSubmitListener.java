/*
 * Relays a view click to AwsEnterCredentialsScreen.InitViewAction.forwardConnectClick with the
 * screen captured at construction. The listener holds no other state.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class AwsEnterCredentialsSubmitListener implements View.OnClickListener {
    public final AwsEnterCredentialsScreen screen;

    public AwsEnterCredentialsSubmitListener(AwsEnterCredentialsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        AwsEnterCredentialsScreen.InitViewAction.forwardConnectClick(screen, view);
    }
}
