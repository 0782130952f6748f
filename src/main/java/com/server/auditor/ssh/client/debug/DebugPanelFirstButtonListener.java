/*
 * Click listener that hands the clicked view and its owning debug panel fragment to
 * InitViewsCoroutine.onFirstButtonClick.
 */
package com.server.auditor.ssh.client.debug;

import android.view.View;

public final class DebugPanelFirstButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        DebugPanelFragment.InitViewsCoroutine.onFirstButtonClick(this.owner, view);
    }

    public final DebugPanelFragment owner;

    public DebugPanelFirstButtonListener(DebugPanelFragment owner) {
        this.owner = owner;
    }
}
