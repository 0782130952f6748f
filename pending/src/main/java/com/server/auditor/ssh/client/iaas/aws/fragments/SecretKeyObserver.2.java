package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.Observer;

/**
 * Pushes each secret key value from live data into the fragment's secret key field.
 */
public final class SecretKeyObserver implements Observer {
    public final AwsImportFragment fragment;

    public SecretKeyObserver(AwsImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AwsImportFragment.onSecretKeyChanged(this.fragment, (String) obj);
    }
}
