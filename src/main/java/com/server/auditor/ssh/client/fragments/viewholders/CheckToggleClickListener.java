/*
 * View click listener tied to one SubscriptionViewHolder; each click passes the holder and the
 * clicked view to the static SubscriptionViewHolder.dispatchYearly.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

public final class CheckToggleClickListener implements View.OnClickListener {
    public final SubscriptionViewHolder holder;

    public CheckToggleClickListener(SubscriptionViewHolder subscriptionViewHolder) {
        this.holder = subscriptionViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SubscriptionViewHolder.dispatchYearly(this.holder, view);
    }
}
