/*
 * Selection callback that keeps one row view; onSelect sets that row's swivel check through
 * SwivelItemViewHolder.dispatchCheckedSecond and is handed out on plain item clicks.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class ImmediateCheckListener implements ItemClickListener {

    public final View view;

    public ImmediateCheckListener(View view) {
        this.view = view;
    }

    @Override
    public final void onSelect(boolean checked, long itemId) {
        SwivelItemViewHolder.dispatchCheckedSecond(view, checked, itemId);
    }
}
