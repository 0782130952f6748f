/*
 * Click listener that hands the clicked view and its owning debug panel fragment to
 * InitViewsCoroutine.onSixthButtonClick.
 */
package com.server.auditor.ssh.client.debug;

import android.view.View;

public final class DebugPanelSixthButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        DebugPanelFragment.InitViewsCoroutine.onSixthButtonClick(this.owner, view);
    }

    public final DebugPanelFragment owner;

    public DebugPanelSixthButtonListener(DebugPanelFragment owner) {
        this.owner = owner;
    }
}
