/*
 * Forwards every click on the view it is attached to straight to the fragment's onLoadingClick,
 * passing the clicked view along.
 */
package com.server.auditor.ssh.client.sftp.loading;

import android.view.View;

public final class LoadingClickListener implements View.OnClickListener {
    public final LoadingFragment loadingFragment;

    public LoadingClickListener(LoadingFragment loadingFragment) {
        this.loadingFragment = loadingFragment;
    }

    @Override
    public final void onClick(View v) {
        loadingFragment.onLoadingClick(v);
    }
}
