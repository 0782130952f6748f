package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.Observer;

/**
 * Passes each secret key value to the fragment. Values must be Strings or the cast throws.
 */
public final class SecretKeyObserver implements Observer {
    public final AwsBucketsFragment fragment;

    public SecretKeyObserver(AwsBucketsFragment awsBucketsFragment) {
        this.fragment = awsBucketsFragment;
    }

    @Override
    public final void a(Object obj) {
        AwsBucketsFragment.invokeSecretKeyChanged(this.fragment, (String) obj);
    }
}
