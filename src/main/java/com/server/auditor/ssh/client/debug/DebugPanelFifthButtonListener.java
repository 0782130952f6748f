/*
 * Click listener that hands the clicked view and its owning debug panel fragment to
 * InitViewsCoroutine.onFifthButtonClick.
 */
package com.server.auditor.ssh.client.debug;

import android.view.View;

public final class DebugPanelFifthButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        DebugPanelFragment.InitViewsCoroutine.onFifthButtonClick(this.owner, view);
    }

    public final DebugPanelFragment owner;

    public DebugPanelFifthButtonListener(DebugPanelFragment owner) {
        this.owner = owner;
    }
}
