/*
 * Fills a host's unset telnet fields (port, identity, charset, color scheme, font size) from its
 * groups, nearest first, in place. The properties object is created on the host only when it meets
 * a group with telnet settings. A host whose groups have none keeps null telnet properties.
 */
package com.server.auditor.ssh.client.utils.groupconfig;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.repositories.HostDBRepository;

/**
 * Gives a host the telnet settings it leaves unset from its group, then from the groups above it.
 */
public final class TelnetPropertiesHelper {

    private TelnetPropertiesHelper() {
    }

    public static void applyGroupConfig(Host host) {
        HostDBRepository repository = App.getInstance().getHostDBRepository();
        // A host with no group never enters the loop.
        for (GroupDBModel group = host.getGroup(); group != null; group = repository.getParentGroup(group)) {
            TelnetProperties inherited = repository.getGroupTelnetProperties(group);
            if (inherited == null) {
                continue;
            }
            // A host takes telnet settings only where a group has some.
            if (host.getTelnetProperties() == null) {
                host.setTelnetProperties(new TelnetProperties());
            }
            // Later groups reuse this object, so fields filled by a nearer group are kept.
            TelnetProperties own = host.getTelnetProperties();
            // For example, own port null, parent 23 and grandparent 2323 gives 23, and the
            // grandparent is skipped for the port.
            if (own.getPort() == null || own.getPort() == 0) own.setPort(inherited.getPort());
            if (own.getIdentity() == null) own.setIdentity(inherited.getIdentity());
            if (own.getCharset() == null) own.setCharset(inherited.getCharset());
            if (own.getColorScheme() == null) own.setColorScheme(inherited.getColorScheme());
            if (own.getFontSize() == null) own.setFontSize(inherited.getFontSize());
        }
    }
}
