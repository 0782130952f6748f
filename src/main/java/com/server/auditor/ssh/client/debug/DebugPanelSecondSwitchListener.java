/*
 * Checked-change listener that passes the fragment held in model, the toggled switch and its new
 * checked state to InitViewsCoroutine.onSecondSwitchChanged.
 */
package com.server.auditor.ssh.client.debug;

import android.widget.CompoundButton;

public final class DebugPanelSecondSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        DebugPanelFragment.InitViewsCoroutine.onSecondSwitchChanged(this.model, button, isChecked);
    }

    public final DebugPanelFragment model;

    public DebugPanelSecondSwitchListener(DebugPanelFragment model) {
        this.model = model;
    }
}
