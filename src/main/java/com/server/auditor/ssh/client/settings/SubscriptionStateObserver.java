/*
 * LiveData observer that passes each emitted UserAccount to the activity's onSubscriptionChanged,
 * which may change the screen title.
 */
package com.server.auditor.ssh.client.settings;

import androidx.lifecycle.Observer;

import com.server.auditor.ssh.client.models.UserAccount;

public final class SubscriptionStateObserver implements Observer<UserAccount> {
    public final UnsyncedLogoutActivity activity;

    public SubscriptionStateObserver(UnsyncedLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(UserAccount account) {
        this.activity.onSubscriptionChanged(account);
    }
}
