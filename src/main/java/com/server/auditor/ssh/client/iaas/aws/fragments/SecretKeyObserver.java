package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.Observer;

/**
 * Passes each secret key value to the fragment. Values must be Strings or the cast throws.
 * Pushes each secret key value from live data into the fragment's secret key field.
 */
public final class SecretKeyObserver implements Observer {
    public final AwsBucketsFragment fragment;
    public final AwsImportFragment importFragment;

    public SecretKeyObserver(AwsBucketsFragment awsBucketsFragment) {
        this.fragment = awsBucketsFragment;
        this.importFragment = null;
    }

    public SecretKeyObserver(AwsImportFragment fragment) {
        this.importFragment = fragment;
        this.fragment = null;
    }

    @Override
    public final void onChanged(Object value) {
        if (this.importFragment != null) {
            AwsImportFragment.onSecretKeyChanged(this.importFragment, (String) value);
            return;
        }
        AwsBucketsFragment.invokeSecretKeyChanged(this.fragment, (String) value);
    }
}
