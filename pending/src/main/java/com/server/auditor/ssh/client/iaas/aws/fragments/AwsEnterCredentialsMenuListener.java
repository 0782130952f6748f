/*
 * Relays popup menu item clicks to
 * AwsEnterCredentialsScreen.OpenClearPopupMenuAction.forwardMenuItemClick with the captured
 * screen. It returns that call's boolean, which PopupMenu takes as whether the click was consumed.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class AwsEnterCredentialsMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AwsEnterCredentialsScreen screen;

    public AwsEnterCredentialsMenuListener(AwsEnterCredentialsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return AwsEnterCredentialsScreen.OpenClearPopupMenuAction.forwardMenuItemClick(screen, menuItem);
    }
}
