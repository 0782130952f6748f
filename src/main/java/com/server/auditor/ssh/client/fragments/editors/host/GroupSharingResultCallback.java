/*
 * A Runnable that holds the duplicate screen's editing state, host and list. When run, it passes
 * those same captured values to startDuplicateFlow, so the flow resumes with what was current when
 * the callback was built.
 */
package com.server.auditor.ssh.client.fragments.editors.host;

import com.server.auditor.ssh.client.fragments.groupeditor.HostEditState;
import com.server.auditor.ssh.client.models.Host;

import java.util.List;

/**
 * Runs the duplicate save again once the hosts on its jump chain were moved.
 */
public final class GroupSharingResultCallback implements Runnable {
    private final DuplicateHostFragment fragment;
    private final HostEditState state;
    private final Host host;
    private final List list;

    public GroupSharingResultCallback(DuplicateHostFragment fragment, HostEditState state, Host host, List list) {
        this.fragment = fragment;
        this.state = state;
        this.host = host;
        this.list = list;
    }

    @Override
    public void run() {
        fragment.startDuplicateFlow(state, host, list);
    }
}
