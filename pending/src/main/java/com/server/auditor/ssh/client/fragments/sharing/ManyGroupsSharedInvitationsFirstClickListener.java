/*
 * Passes every click to the static ManyGroupsSharedInvitationsFragment.handleAddMemberClick,
 * supplying the fragment kept from construction and the clicked view, so the click behaviour is
 * defined in that method.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.view.View;

public final class ManyGroupsSharedInvitationsFirstClickListener implements View.OnClickListener {
    public final ManyGroupsSharedInvitationsFragment fragment;

    public ManyGroupsSharedInvitationsFirstClickListener(ManyGroupsSharedInvitationsFragment manyGroupsSharedInvitationsFragment) {
        fragment = manyGroupsSharedInvitationsFragment;
    }

    @Override
    public final void onClick(View v) {
        ManyGroupsSharedInvitationsFragment.handleAddMemberClick(fragment, v);
    }
}
