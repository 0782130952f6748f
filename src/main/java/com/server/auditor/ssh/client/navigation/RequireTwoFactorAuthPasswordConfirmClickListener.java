/*
 * Hands a view click to the static RequireTwoFactorAuthPasswordFragment.onButtonClick, passing the
 * fragment stored at construction so the shared handler acts on the right instance.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final /* synthetic */ class RequireTwoFactorAuthPasswordConfirmClickListener implements View.OnClickListener {
    public final /* synthetic */ RequireTwoFactorAuthPasswordFragment fragment;

    public /* synthetic */ RequireTwoFactorAuthPasswordConfirmClickListener(RequireTwoFactorAuthPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RequireTwoFactorAuthPasswordFragment.onButtonClick(this.fragment, view);
    }
}
