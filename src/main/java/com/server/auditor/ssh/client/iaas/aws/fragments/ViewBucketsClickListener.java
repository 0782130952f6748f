/*
 * Forwards a click on the view-buckets control, with the clicked view, to
 * AwsBucketsFragment.onViewBucketsClicked for the stored fragment.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class ViewBucketsClickListener implements View.OnClickListener {
    public final AwsBucketsFragment fragment;

    public ViewBucketsClickListener(AwsBucketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AwsBucketsFragment.onViewBucketsClicked(this.fragment, view);
    }
}
