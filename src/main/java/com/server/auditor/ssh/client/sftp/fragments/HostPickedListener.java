/*
 * Host picker listener that, once a host is selected, passes it to the connection handler's
 * onHostPicked along with the file-system fragment captured at construction, so the handler
 * receives both the chosen host and the fragment that asked for it.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostListFragment;
import com.server.auditor.ssh.client.models.Host;

public final class HostPickedListener implements HostListFragment.HostSelectionListener {
    public final SftpFragment.SftpConnectionHandler handler;
    public final SftpFileSystemFragment fragment;

    public HostPickedListener(SftpFragment.SftpConnectionHandler sftpConnectionHandler, SftpFileSystemFragment sftpFileSystemFragment) {
        this.handler = sftpConnectionHandler;
        this.fragment = sftpFileSystemFragment;
    }

    @Override
    public final void onHostSelected(Host host) {
        this.handler.onHostPicked(this.fragment, host);
    }
}
