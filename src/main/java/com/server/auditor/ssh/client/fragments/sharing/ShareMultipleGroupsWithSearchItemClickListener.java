/*
 * Holds a ShareMultipleGroupsWithSearch.GroupViewHolder and a Kotlin one-argument Function1
 * callback. On each click it passes both, with the clicked view, unchanged to the static
 * GroupViewHolder.onItemClick.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ShareMultipleGroupsWithSearchItemClickListener implements View.OnClickListener {
    public final ShareMultipleGroupsWithSearch.GroupViewHolder item;
    public final Function1 callback;

    public ShareMultipleGroupsWithSearchItemClickListener(ShareMultipleGroupsWithSearch.GroupViewHolder viewHolder, Function1 onClickCallback) {
        item = viewHolder;
        callback = onClickCallback;
    }

    @Override
    public final void onClick(View v) {
        ShareMultipleGroupsWithSearch.GroupViewHolder.onItemClick(item, callback, v);
    }
}
