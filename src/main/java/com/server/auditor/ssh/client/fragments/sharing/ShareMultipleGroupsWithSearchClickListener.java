/*
 * Hands every click to the static ShareMultipleGroupsWithSearch.handleClick, passing the fragment
 * supplied to the constructor and the view that was clicked.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.view.View;

public final class ShareMultipleGroupsWithSearchClickListener implements View.OnClickListener {
    public final ShareMultipleGroupsWithSearch fragment;

    public ShareMultipleGroupsWithSearchClickListener(ShareMultipleGroupsWithSearch shareMultipleGroupsWithSearch) {
        fragment = shareMultipleGroupsWithSearch;
    }

    @Override
    public final void onClick(View v) {
        ShareMultipleGroupsWithSearch.handleClick(fragment, v);
    }
}
