/*
 * Turns a click into a call of SharePackages.ViewsSetup.onFirstButtonClick, handing over the
 * SharePackages instance given to the constructor and the clicked view.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.view.View;

public final class SharePackagesFirstClickListener implements View.OnClickListener {
    public final SharePackages fragment;

    public SharePackagesFirstClickListener(SharePackages sharePackages) {
        fragment = sharePackages;
    }

    @Override
    public final void onClick(View v) {
        SharePackages.ViewsSetup.onFirstButtonClick(fragment, v);
    }
}
