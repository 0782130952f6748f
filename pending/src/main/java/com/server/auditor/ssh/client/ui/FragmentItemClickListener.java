package com.server.auditor.ssh.client.ui;

import android.view.View;

import com.server.auditor.ssh.client.fragments.main.notifications.NotificationItem;

/**
 * Click listener for one notification row. It forwards the owning adapter, the row's item and the
 * clicked view to NotificationsAdapter.onNotificationClick.
 */
public final class FragmentItemClickListener implements View.OnClickListener {
    public final NotificationsAdapter owner;
    public final NotificationItem item;

    public FragmentItemClickListener(NotificationsAdapter notificationsAdapter, NotificationItem item2) {
        this.owner = notificationsAdapter;
        this.item = item2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NotificationsAdapter.onNotificationClick(this.owner, this.item, view);
    }
}
