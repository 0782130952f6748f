/*
 * Forwards each click on its view to onRegionLayoutClick of the AwsImportFragment captured at
 * construction, passing the clicked view unchanged.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class OnClickDelegate implements View.OnClickListener {

    public final AwsImportFragment fragment;

    public OnClickDelegate(AwsImportFragment awsImportFragment) {
        this.fragment = awsImportFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onRegionLayoutClick(view);
    }
}
