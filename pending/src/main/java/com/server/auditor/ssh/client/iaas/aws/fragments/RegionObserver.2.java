package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.Observer;

/**
 * Feeds each region value to onRegionChanged, which updates the region label.
 */
public final class RegionObserver implements Observer {
    public final AwsImportFragment fragment;

    public RegionObserver(AwsImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onRegionChanged((String) obj);
    }
}
