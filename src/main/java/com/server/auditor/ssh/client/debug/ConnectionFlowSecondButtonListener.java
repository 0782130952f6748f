/*
 * Click listener that passes the clicked view and the dialog it was built with to the dialog's
 * static second-button click handler.
 */
package com.server.auditor.ssh.client.debug;

import android.view.View;

public final class ConnectionFlowSecondButtonListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ConnectionFlowDialog.ClickHandlers.onSecondButtonClick(this.owner, view);
    }

    public final ConnectionFlowDialog owner;

    public ConnectionFlowSecondButtonListener(ConnectionFlowDialog owner) {
        this.owner = owner;
    }
}
