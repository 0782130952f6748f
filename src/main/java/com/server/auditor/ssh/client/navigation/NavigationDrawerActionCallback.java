/*
 * Action callback that, when fired, calls handleSignOutClick on the navigation drawer helper with
 * the stored bottom sheet dialog, so the helper receives the dialog to act on.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.common.actions.callbacks.ActionCallback;
import com.server.auditor.ssh.client.widget.TabletBottomSheetDialog;

public final class NavigationDrawerActionCallback implements ActionCallback {
    public final SshNavigationDrawerActivity.NavigationDrawerHelper navigationHelper;
    public final TabletBottomSheetDialog dialog;

    public NavigationDrawerActionCallback(SshNavigationDrawerActivity.NavigationDrawerHelper navigationDrawerHelper,
                                          TabletBottomSheetDialog tabletBottomSheetDialog) {
        this.navigationHelper = navigationDrawerHelper;
        this.dialog = tabletBottomSheetDialog;
    }

    @Override
    public final void onAction() {
        this.navigationHelper.handleSignOutClick(this.dialog);
    }
}
