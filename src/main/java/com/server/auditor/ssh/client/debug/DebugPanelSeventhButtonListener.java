/*
 * Click listener that hands the clicked view and its owning debug panel fragment to
 * InitViewsCoroutine.onSeventhButtonClick.
 */
package com.server.auditor.ssh.client.debug;

import android.view.View;

public final class DebugPanelSeventhButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        DebugPanelFragment.InitViewsCoroutine.onSeventhButtonClick(this.owner, view);
    }

    public final DebugPanelFragment owner;

    public DebugPanelSeventhButtonListener(DebugPanelFragment owner) {
        this.owner = owner;
    }
}
