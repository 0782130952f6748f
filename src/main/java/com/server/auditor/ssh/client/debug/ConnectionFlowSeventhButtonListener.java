/*
 * Click listener that passes the clicked view and the dialog it was built with to the dialog's
 * static seventh-button click handler.
 */
package com.server.auditor.ssh.client.debug;

import android.view.View;

public final class ConnectionFlowSeventhButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ConnectionFlowDialog.ClickHandlers.onSeventhButtonClick(this.owner, view);
    }

    public final ConnectionFlowDialog owner;

    public ConnectionFlowSeventhButtonListener(ConnectionFlowDialog owner) {
        this.owner = owner;
    }
}
