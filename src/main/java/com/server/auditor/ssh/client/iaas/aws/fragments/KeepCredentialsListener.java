/*
 * Passes keep-credentials switch toggles to AwsImportFragment, which stores the checked state in
 * its view model for startImport to read later.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.widget.CompoundButton;

public final class KeepCredentialsListener implements CompoundButton.OnCheckedChangeListener {
    public final AwsImportFragment fragment;

    public KeepCredentialsListener(AwsImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.onKeepCredentialsChanged(compoundButton, isChecked);
    }
}
