/*
 * Click listener that forwards the enable-sync button press to the activity's onEnableSyncClick
 * handler, passing the clicked view.
 */
package com.server.auditor.ssh.client.settings;

import android.view.View;

public final class EnableSyncClickListener implements View.OnClickListener {
    public final UnsyncedLogoutActivity activity;

    public EnableSyncClickListener(UnsyncedLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onEnableSyncClick(v);
    }
}
