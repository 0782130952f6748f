/*
 * Host listener that sends a pick from the SFTP picker's host list into
 * SftpHostPicker.handleHostSelected. That closes the list, tells the caller's listener and updates
 * the icon.
 */
package com.server.auditor.ssh.client.fragments.hostngroups.hostpicker;

import com.server.auditor.ssh.client.models.Host;

public final class SftpPickerSelectionRelay implements HostListFragment.HostSelectionListener {
    public final SftpHostPicker sftpPicker;

    public SftpPickerSelectionRelay(SftpHostPicker sftpHostPicker) {
        sftpPicker = sftpHostPicker;
    }

    @Override
    public final void onHostSelected(Host host) {
        SftpHostPicker.handleHostSelected(sftpPicker, host);
    }
}
