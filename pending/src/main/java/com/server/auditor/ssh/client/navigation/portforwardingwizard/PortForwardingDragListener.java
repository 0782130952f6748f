/*
 * Shared drag listener with no state: the private constructor leaves instance as the only object,
 * and onDrag returns whatever PortForwardingHostSelector.dispatchDrag reports for the view and
 * event.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.DragEvent;
import android.view.View;

public final class PortForwardingDragListener implements View.OnDragListener {
    public final static PortForwardingDragListener instance = new PortForwardingDragListener();

    private PortForwardingDragListener() {
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        return PortForwardingHostSelector.dispatchDrag(
                view,
                dragEvent);
    }
}
