/*
 * Forwards each view click to ChooseTwoFactorProvider.onBackClick, passing the screen instance
 * stored at construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class ChooseTwoFactorProviderClickListener implements View.OnClickListener {
    public final ChooseTwoFactorProvider chooseTwoFactorProvider;

    public ChooseTwoFactorProviderClickListener(ChooseTwoFactorProvider chooseTwoFactorProvider) {
        this.chooseTwoFactorProvider = chooseTwoFactorProvider;
    }

    @Override
    public final void onClick(View view) {
        ChooseTwoFactorProvider.onBackClick(this.chooseTwoFactorProvider, view);
    }
}
