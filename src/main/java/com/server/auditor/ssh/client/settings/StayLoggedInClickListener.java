/*
 * Click listener that forwards the stay-logged-in button press to the activity, which simply
 * closes the screen.
 */
package com.server.auditor.ssh.client.settings;

import android.view.View;

public final class StayLoggedInClickListener implements View.OnClickListener {
    public final UnsyncedLogoutActivity activity;

    public StayLoggedInClickListener(UnsyncedLogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onStayLoggedInClick(v);
    }
}
