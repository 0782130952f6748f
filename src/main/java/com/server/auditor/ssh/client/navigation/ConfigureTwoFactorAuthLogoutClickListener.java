/*
 * Holds its fragment and, on each click, passes that fragment and the clicked view to the static
 * ConfigureTwoFactorAuthFragment.onViewClicked.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class ConfigureTwoFactorAuthLogoutClickListener implements View.OnClickListener {
    public final ConfigureTwoFactorAuthFragment fragment;

    public ConfigureTwoFactorAuthLogoutClickListener(ConfigureTwoFactorAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ConfigureTwoFactorAuthFragment.onViewClicked(fragment, view);
    }
}
