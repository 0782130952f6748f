/*
 * Forwards a view click to ShareCredentialsInfoFragment.ClickHandler.onClick, together with the
 * fragment captured in the constructor, so the nested handler acts on that fragment and the
 * clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final /* synthetic */ class ShareCredentialsInfoClickListener implements View.OnClickListener {
    public final /* synthetic */ ShareCredentialsInfoFragment fragment;

    public /* synthetic */ ShareCredentialsInfoClickListener(ShareCredentialsInfoFragment shareCredentialsInfoFragment) {
        this.fragment = shareCredentialsInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        ShareCredentialsInfoFragment.ClickHandler.onClick(this.fragment, view);
    }
}
