/*
 * View click listener tied to one SubscriptionViewHolder; each click passes the holder and the
 * clicked view to SubscriptionViewHolder.handleCheckClick.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

public final class CheckClickListener implements View.OnClickListener {
    public final SubscriptionViewHolder holder;

    public CheckClickListener(SubscriptionViewHolder subscriptionViewHolder) {
        this.holder = subscriptionViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SubscriptionViewHolder.handleCheckClick(this.holder, view);
    }
}
