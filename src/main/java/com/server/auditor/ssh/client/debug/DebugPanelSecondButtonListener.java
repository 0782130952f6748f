/*
 * Click listener that hands the clicked view and its owning debug panel fragment to
 * InitViewsCoroutine.onSecondButtonClick.
 */
package com.server.auditor.ssh.client.debug;

import android.view.View;

public final class DebugPanelSecondButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        DebugPanelFragment.InitViewsCoroutine.onSecondButtonClick(this.owner, view);
    }

    public final DebugPanelFragment owner;

    public DebugPanelSecondButtonListener(DebugPanelFragment owner) {
        this.owner = owner;
    }
}
