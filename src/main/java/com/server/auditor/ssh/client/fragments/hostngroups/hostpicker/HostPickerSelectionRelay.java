/*
 * Host listener that sends a pick from the host list into HostPicker.onHostSelected, which closes
 * the list and shows the chosen host.
 */
package com.server.auditor.ssh.client.fragments.hostngroups.hostpicker;

import com.server.auditor.ssh.client.models.Host;

public final class HostPickerSelectionRelay implements HostListFragment.HostSelectionListener {
    public final HostPicker hostPicker;

    public HostPickerSelectionRelay(HostPicker hostPickerFragment) {
        hostPicker = hostPickerFragment;
    }

    @Override
    public final void onHostSelected(Host host) {
        hostPicker.onHostSelected(host);
    }
}
