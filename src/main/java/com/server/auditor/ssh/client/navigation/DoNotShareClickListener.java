/*
 * Click listener that passes each click, together with the clicked view, to
 * InitViewCoroutine.onViewClicked for the fragment it was built with.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class DoNotShareClickListener implements View.OnClickListener {
    public final DoNotShareCredentialsInfoFragment fragment;

    public DoNotShareClickListener(DoNotShareCredentialsInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        InitViewCoroutine.onViewClicked(this.fragment, view);
    }
}
