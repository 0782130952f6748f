package com.server.auditor.ssh.client.fragments.hostngroups.hostpicker;

import android.text.TextUtils;

import com.server.auditor.ssh.client.models.Host;

/**
 * A host by its alias, or by its address when it has none.
 */
public final class DefaultHostFormatter implements HostFormatter<Host> {
    @Override
    public CharSequence format(Host host) {
        return TextUtils.isEmpty(host.getAlias()) ? host.getHost() : host.getAlias();
    }
}
