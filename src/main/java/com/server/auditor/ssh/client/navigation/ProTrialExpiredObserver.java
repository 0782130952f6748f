/*
 * LiveData observer that casts every emitted value to String and passes it to
 * ProTrialExpiredActivity.onTrialStatus with the captured activity.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.Observer;

public final class ProTrialExpiredObserver implements Observer {
    public final ProTrialExpiredActivity activity;

    public ProTrialExpiredObserver(ProTrialExpiredActivity proTrialExpiredActivity) {
        this.activity = proTrialExpiredActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ProTrialExpiredActivity.onTrialStatus(this.activity, (String) obj);
    }
}
