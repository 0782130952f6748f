/*
 * Keeps the fragment passed at construction in a public final field and hands it, with each
 * clicked view, to the fragment's static move-and-share handler.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

/**
 * Forwards a view click to GroupSharingFragment.onMoveAndShareButtonClick with the captured fragment.
 */
public final class MoveAndShareClickListener implements View.OnClickListener {
    public final GroupSharingFragment fragment;

    public MoveAndShareClickListener(GroupSharingFragment groupSharingFragment) {
        this.fragment = groupSharingFragment;
    }

    @Override
    public final void onClick(View view) {
        GroupSharingFragment.onMoveAndShareButtonClick(this.fragment, view);
    }
}
