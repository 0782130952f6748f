/*
 * Selection callback that keeps one row view; onSelect sets that row's swivel check through
 * SwivelItemViewHolder.dispatchCheckedFirst, passing itemId along unused.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class CheckedAlternateListener implements ItemClickListener {

    public final View view;

    public CheckedAlternateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onSelect(boolean checked, long itemId) {
        SwivelItemViewHolder.dispatchCheckedFirst(view, checked, itemId);
    }
}
