package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.Observer;

/**
 * Passes each region value to the fragment. Values must be Strings or the cast throws.
 */
public final class RegionObserver implements Observer {
    public final AwsBucketsFragment fragment;

    public RegionObserver(AwsBucketsFragment awsBucketsFragment) {
        this.fragment = awsBucketsFragment;
    }

    @Override
    public final void a(Object obj) {
        AwsBucketsFragment.invokeRegionChanged(this.fragment, (String) obj);
    }
}
