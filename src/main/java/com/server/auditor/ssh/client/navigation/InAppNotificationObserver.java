/*
 * LiveData observer that passes every emitted value to
 * InAppNotificationRouterActivity.deliverMessages, along with the activity captured at
 * construction.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.Observer;

import java.util.List;

public final class InAppNotificationObserver implements Observer {
    public final InAppNotificationRouterActivity activity;

    public InAppNotificationObserver(InAppNotificationRouterActivity inAppNotificationRouterActivity) {
        this.activity = inAppNotificationRouterActivity;
    }

    @Override
    public final void onChanged(Object value) {
        // Each value is cast to List without checking, so a value of any other type throws
        // ClassCastException.
        InAppNotificationRouterActivity.deliverMessages(this.activity, (List) value);
    }
}
