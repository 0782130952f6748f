/*
 * Relays check-state changes of a compound button to
 * AwsEnterCredentialsScreen.InitViewAction.forwardSaveCheckedChanged. It passes the screen
 * captured at construction, the button and its new checked value unchanged.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.widget.CompoundButton;

public final class AwsEnterCredentialsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AwsEnterCredentialsScreen screen;

    public AwsEnterCredentialsCheckedListener(AwsEnterCredentialsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AwsEnterCredentialsScreen.InitViewAction.forwardSaveCheckedChanged(screen, compoundButton, z);
    }
}
