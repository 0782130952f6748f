/*
 * Routes a view click to the fragment's onCallbackViewClick, passing the FragmentCallback fixed at
 * construction and the clicked view, so one listener class can carry any callback, such as
 * PrimaryActionCallback or SecondaryActionCallback.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.view.View;

public final class FragmentViewClickListener implements View.OnClickListener {
    public final ContainerViewMode.FragmentCallback callback;
    public final ContainerViewMode fragment;

    public FragmentViewClickListener(ContainerViewMode fragment, ContainerViewMode.FragmentCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onCallbackViewClick(this.callback, view);
    }
}
