/*
 * Click listener that hands the clicked view and its owning debug panel fragment to
 * InitViewsCoroutine.onFourthButtonClick.
 */
package com.server.auditor.ssh.client.debug;

import android.view.View;

public final class DebugPanelFourthButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        DebugPanelFragment.InitViewsCoroutine.onFourthButtonClick(this.owner, view);
    }

    public final DebugPanelFragment owner;

    public DebugPanelFourthButtonListener(DebugPanelFragment owner) {
        this.owner = owner;
    }
}
