/*
 * Forwards every click to ShareMultipleGroupsWithSearch.ViewsSetup.onMembersClick, together with
 * the fragment given at construction and the clicked view; the listener itself keeps no other
 * state.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.view.View;

public final class ShareMultipleGroupsWithSearchMembersClickListener implements View.OnClickListener {
    public final ShareMultipleGroupsWithSearch fragment;

    public ShareMultipleGroupsWithSearchMembersClickListener(ShareMultipleGroupsWithSearch shareMultipleGroupsWithSearch) {
        fragment = shareMultipleGroupsWithSearch;
    }

    @Override
    public final void onClick(View v) {
        ShareMultipleGroupsWithSearch.ViewsSetup.onMembersClick(fragment, v);
    }
}
