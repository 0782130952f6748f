/*
 * Click listener that forwards the logout button press to the activity's onLogoutButtonClick,
 * which opens the confirmation dialog.
 */
package com.server.auditor.ssh.client.settings;

import android.view.View;

public final class LogoutClickListener implements View.OnClickListener {
    public final UnsyncedLogoutActivity activity;

    public LogoutClickListener(UnsyncedLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onLogoutButtonClick(v);
    }
}
