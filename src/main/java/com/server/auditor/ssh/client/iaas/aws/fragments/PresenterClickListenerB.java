package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

/**
 * Routes clicks to AwsBucketsFragment.onViewBucketsClicked, passing the clicked view along.
 */
public final class PresenterClickListenerB implements View.OnClickListener {
    public final AwsBucketsFragment fragment;

    public PresenterClickListenerB(AwsBucketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AwsBucketsFragment.onViewBucketsClicked(this.fragment, view);
    }
}
