/*
 * Bridges a view click to the static ConfigureTwoFactorAuthFragment.onButtonClick, supplying the
 * fragment instance kept in the final field and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final /* synthetic */ class ConfigureTwoFactorAuthClickListener implements View.OnClickListener {
    public final /* synthetic */ ConfigureTwoFactorAuthFragment fragment;

    public /* synthetic */ ConfigureTwoFactorAuthClickListener(ConfigureTwoFactorAuthFragment configureTwoFactorAuthFragment) {
        this.fragment = configureTwoFactorAuthFragment;
    }

    @Override
    public final void onClick(View view) {
        ConfigureTwoFactorAuthFragment.onButtonClick(this.fragment, view);
    }
}
