/*
 * One instance is tied to one fragment: the field is set once in the constructor, and each click
 * passes it on together with the clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

/**
 * Forwards a view click to GroupSharingFragment.onCancelButtonClick with the captured fragment.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final GroupSharingFragment fragment;

    public CancelClickListener(GroupSharingFragment groupSharingFragment) {
        this.fragment = groupSharingFragment;
    }

    @Override
    public final void onClick(View view) {
        GroupSharingFragment.onCancelButtonClick(this.fragment, view);
    }
}
