package com.server.auditor.ssh.client.settings.categories;

import android.content.DialogInterface;

import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

/**
 * One instance serves both dialog buttons; the button id which decides in onLogoutConfirmed whether
 * anything beyond closing happens.
 */
public final class LogoutClickListener
        implements DialogInterface.OnClickListener {
    public final AccountPreferences accountPreferences;
    public final SshNavigationDrawerActivity activity;

    public LogoutClickListener(AccountPreferences accountPreferences, SshNavigationDrawerActivity activity) {
        this.accountPreferences = accountPreferences;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        accountPreferences.onLogoutConfirmed(activity, dialogInterface, which);
    }
}
