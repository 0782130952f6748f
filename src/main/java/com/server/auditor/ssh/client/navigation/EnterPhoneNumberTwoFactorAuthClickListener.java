/*
 * Forwards each click to the static EnterPhoneNumberTwoFactorAuth.handleClick, passing along the
 * fragment captured at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class EnterPhoneNumberTwoFactorAuthClickListener implements View.OnClickListener {
    public final EnterPhoneNumberTwoFactorAuth fragment;

    public EnterPhoneNumberTwoFactorAuthClickListener(EnterPhoneNumberTwoFactorAuth enterPhoneNumberTwoFactorAuth) {
        this.fragment = enterPhoneNumberTwoFactorAuth;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EnterPhoneNumberTwoFactorAuth.handleClick(this.fragment, view);
    }
}
