/*
 * Host-picker callback that forwards the Host chosen in HostListFragment to onHostPicked on the
 * captured SshKeyExpActivity, so selection handling stays in one activity method.
 */
package com.server.auditor.ssh.client.keymanager;

import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostListFragment.HostSelectionListener;
import com.server.auditor.ssh.client.models.Host;

public final class HostPickListener implements HostSelectionListener {
    public final SshKeyExpActivity activity;

    public HostPickListener(SshKeyExpActivity activity) {
        this.activity = activity;
    }

    @Override // com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostListFragment.HostSelectionListener
    public final void onHostSelected(Host host) {
        this.activity.onHostPicked(host);
    }
}
