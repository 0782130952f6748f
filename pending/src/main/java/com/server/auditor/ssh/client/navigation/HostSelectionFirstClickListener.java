/*
 * Click listener that keeps a HostSelection and passes each click, with the clicked view, to
 * HostSelection.FirstClickBinding.handleClick.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class HostSelectionFirstClickListener implements View.OnClickListener {
    public final HostSelection hostSelection;

    public HostSelectionFirstClickListener(HostSelection hostSelection) {
        this.hostSelection = hostSelection;
    }

    @Override
    public final void onClick(View view) {
        HostSelection.FirstClickBinding.handleClick(hostSelection, view);
    }
}
