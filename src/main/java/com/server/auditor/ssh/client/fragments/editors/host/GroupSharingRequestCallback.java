/*
 * Adapts a Kotlin one-argument function to the duplicate screen. It captures the editing state,
 * host and list when built, and when invoked with group ids it hands all four to onSharedGroups
 * and returns that call's Unit.
 */
package com.server.auditor.ssh.client.fragments.editors.host;

import com.server.auditor.ssh.client.fragments.groupeditor.HostEditState;
import com.server.auditor.ssh.client.models.Host;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told the hosts that must move with a shared copy; hands them to the duplicate screen.
 */
public final class GroupSharingRequestCallback implements Function1<Long[], Unit> {
    private final DuplicateHostFragment fragment;
    private final HostEditState state;
    private final Host host;
    /**
     * A raw list, forwarded untouched.
     */
    private final List list;

    public GroupSharingRequestCallback(DuplicateHostFragment fragment, HostEditState state, Host host, List list) {
        this.fragment = fragment;
        this.state = state;
        this.host = host;
        this.list = list;
    }

    @Override
    public Unit invoke(Long[] groupIds) {
        return fragment.onSharedGroups(state, host, list, groupIds);
    }
}
