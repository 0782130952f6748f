/*
 * Click listener that hands the clicked view and its owning debug panel fragment to
 * InitViewsCoroutine.onThirdButtonClick.
 */
package com.server.auditor.ssh.client.debug;

import android.view.View;

public final class DebugPanelThirdButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        DebugPanelFragment.InitViewsCoroutine.onThirdButtonClick(this.owner, view);
    }

    public final DebugPanelFragment owner;

    public DebugPanelThirdButtonListener(DebugPanelFragment owner) {
        this.owner = owner;
    }
}
