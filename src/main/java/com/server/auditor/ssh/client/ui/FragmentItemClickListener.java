/*
 * Ties one notification item to its adapter: each click calls
 * NotificationsAdapter.onNotificationClick with the adapter, the BaseNotificationModel captured at
 * construction and the clicked view.
 */
package com.server.auditor.ssh.client.ui;

import android.view.View;

public final class FragmentItemClickListener implements View.OnClickListener {
    public final NotificationsAdapter owner;
    public final BaseNotificationModel item;

    public FragmentItemClickListener(NotificationsAdapter notificationsAdapter, BaseNotificationModel item2) {
        this.owner = notificationsAdapter;
        this.item = item2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NotificationsAdapter.onNotificationClick(this.owner, this.item, view);
    }
}
