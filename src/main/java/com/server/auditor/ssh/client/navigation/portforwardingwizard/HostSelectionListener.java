package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

/**
 * The rows of the wizard's host step: a tap on a host picks it and a tap on a group opens it, both
 * through the step's presenter by the row's position.
 */
public final class HostSelectionListener implements ActionModeCallbackListener {
    private final PortForwardingHostSelector hostSelector;

    public HostSelectionListener(PortForwardingHostSelector hostSelector) {
        this.hostSelector = hostSelector;
    }

    @Override
    public void onItemClick(int position, ItemClickListener listener) {
        hostSelector.onContainerClicked(position);
    }
}
