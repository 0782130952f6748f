/*
 * Sends each click, with the clicked view and the fragment captured by the constructor, to the
 * static ManyGroupsSharedMembersFragment.DoneButtonBinder.onDoneClick, where the handling itself
 * lives.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.view.View;

public final class ManyGroupsSharedMembersClickListener implements View.OnClickListener {
    public final ManyGroupsSharedMembersFragment fragment;

    public ManyGroupsSharedMembersClickListener(ManyGroupsSharedMembersFragment manyGroupsSharedMembersFragment) {
        fragment = manyGroupsSharedMembersFragment;
    }

    @Override
    public final void onClick(View v) {
        ManyGroupsSharedMembersFragment.DoneButtonBinder.onDoneClick(fragment, v);
    }
}
