/*
 * Click listener that keeps a HostSelection and passes each click, with the clicked view, to
 * HostSelection.SecondClickBinding.handleClick.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class HostSelectionSecondClickListener implements View.OnClickListener {
    public final HostSelection hostSelection;

    public HostSelectionSecondClickListener(HostSelection hostSelection) {
        this.hostSelection = hostSelection;
    }

    @Override
    public final void onClick(View view) {
        HostSelection.SecondClickBinding.handleClick(hostSelection, view);
    }
}
