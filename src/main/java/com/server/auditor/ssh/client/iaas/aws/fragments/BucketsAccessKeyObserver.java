/*
 * Observes access key LiveData for AwsBucketsFragment, casting each value to String and handing it
 * to the fragment's static onAccessKeyChanged.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.Observer;

public final class BucketsAccessKeyObserver implements Observer {
    public final AwsBucketsFragment fragment;

    public BucketsAccessKeyObserver(AwsBucketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        AwsBucketsFragment.onAccessKeyChanged(this.fragment, (String) value);
    }
}
