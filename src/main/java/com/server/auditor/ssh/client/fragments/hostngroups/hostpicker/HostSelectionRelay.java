/*
 * Host listener that sends a pick from the host list into ChainingHostPicker.onHostSelected, which
 * closes the list and tells the picker's own listener.
 */
package com.server.auditor.ssh.client.fragments.hostngroups.hostpicker;

import com.server.auditor.ssh.client.models.Host;

public final class HostSelectionRelay implements HostListFragment.HostSelectionListener {
    public final ChainingHostPicker picker;

    public HostSelectionRelay(ChainingHostPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onHostSelected(Host host) {
        picker.onHostSelected(host);
    }
}
