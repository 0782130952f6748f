package com.server.auditor.ssh.client.navigation;

import android.content.DialogInterface;

/**
 * Forwards dialog clicks to a static handler; which is the DialogInterface button constant or the
 * tapped item's index.
 */
public final class ConfigureTwoFactorAuthDialogClickListener implements DialogInterface.OnClickListener {
    public final ConfigureTwoFactorAuthFragment fragment;

    public ConfigureTwoFactorAuthDialogClickListener(ConfigureTwoFactorAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ConfigureTwoFactorAuthDialogHandler.onDialogClick(fragment, dialogInterface, which);
    }
}
