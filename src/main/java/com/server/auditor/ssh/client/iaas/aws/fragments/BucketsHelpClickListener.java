/*
 * Forwards a click on the help view, together with the clicked view, to
 * AwsBucketsFragment.onHelpClicked for the stored fragment.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class BucketsHelpClickListener implements View.OnClickListener {
    public final AwsBucketsFragment fragment;

    public BucketsHelpClickListener(AwsBucketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AwsBucketsFragment.onHelpClicked(this.fragment, view);
    }
}
