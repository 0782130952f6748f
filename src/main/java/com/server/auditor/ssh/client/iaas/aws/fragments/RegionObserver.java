package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.Observer;

/**
 * Passes each region value to the fragment. Values must be Strings or the cast throws.
 * Feeds each region value to onRegionChanged, which updates the region label.
 */
public final class RegionObserver implements Observer {
    public final AwsBucketsFragment fragment;
    public final AwsImportFragment importFragment;

    public RegionObserver(AwsBucketsFragment awsBucketsFragment) {
        this.fragment = awsBucketsFragment;
        this.importFragment = null;
    }

    public RegionObserver(AwsImportFragment fragment) {
        this.importFragment = fragment;
        this.fragment = null;
    }

    @Override
    public final void onChanged(Object value) {
        if (this.importFragment != null) {
            this.importFragment.onRegionChanged((String) value);
            return;
        }
        AwsBucketsFragment.invokeRegionChanged(this.fragment, (String) value);
    }
}
