/*
 * Forwards each click on its view to UpdateInfoFragment.UpdateInfoActionHandler.handleSecondClick,
 * with the fragment captured at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class UpdateInfoSecondClickListener implements View.OnClickListener {
    public final UpdateInfoFragment fragment;

    public UpdateInfoSecondClickListener(UpdateInfoFragment updateInfoFragment) {
        this.fragment = updateInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        UpdateInfoFragment.UpdateInfoActionHandler.handleSecondClick(this.fragment, view);
    }
}
