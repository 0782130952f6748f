/*
 * Forwards each click on its view to the static RequireTwoFactorAuthPasswordFragment.handleClick,
 * together with the fragment captured at construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class RequireTwoFactorAuthPasswordClickListener implements View.OnClickListener {
    public final RequireTwoFactorAuthPasswordFragment fragment;

    public RequireTwoFactorAuthPasswordClickListener(RequireTwoFactorAuthPasswordFragment requireTwoFactorAuthPasswordFragment) {
        this.fragment = requireTwoFactorAuthPasswordFragment;
    }

    @Override
    public final void onClick(View view) {
        RequireTwoFactorAuthPasswordFragment.handleClick(this.fragment, view);
    }
}
