/*
 * Passes switch toggles to AwsBucketsFragment.onKeepCredentialsChanged, forwarding the button and
 * its new checked state for the fragment captured at construction.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AwsBucketsFragment fragment;

    public CheckedChangeListener(AwsBucketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AwsBucketsFragment.onKeepCredentialsChanged(this.fragment, compoundButton, isChecked);
    }
}
