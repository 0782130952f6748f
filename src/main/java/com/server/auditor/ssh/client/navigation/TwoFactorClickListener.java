/*
 * Sends each click to the static EnterPhoneNumberTwoFactorAuth.onViewClick together with the
 * stored activity and the clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class TwoFactorClickListener implements View.OnClickListener {
    public final EnterPhoneNumberTwoFactorAuth activity;

    public TwoFactorClickListener(EnterPhoneNumberTwoFactorAuth activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EnterPhoneNumberTwoFactorAuth.onViewClick(activity, view);
    }
}
