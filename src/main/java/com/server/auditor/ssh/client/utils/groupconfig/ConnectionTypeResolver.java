/*
 * Climbs from the given group through each ancestor and turns two flags, one for an ssh config id
 * and one for a telnet config id, into a ConnectionType. A flag set at any level stays set, so a
 * config on a grandparent counts like one on the group itself.
 */
package com.server.auditor.ssh.client.utils.groupconfig;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.repositories.HostDBRepository;

/**
 * Which settings a group and the groups above it give their hosts: ssh, telnet, both or none.
 */
public final class ConnectionTypeResolver {

    private ConnectionTypeResolver() {
    }

    public static ConnectionType resolve(long groupId) {
        HostDBRepository repository = App.getInstance().getHostDBRepository();
        boolean ssh = false;
        boolean telnet = false;
        // An unknown id gives a null first group, so the loop never runs and the result is none.
        for (GroupDBModel group = App.getInstance().getGroupDBAdapter().getItemByLocalId(groupId); group != null;
             group = repository.getParentGroup(group)) {
            ssh |= group.getSshConfigId() != null;
            telnet |= group.getTelnetConfigId() != null;
        }
        if (ssh && telnet) {
            return ConnectionType.both_ssh_telnet;
        }
        // For example, ssh set only on the parent and telnet nowhere gives ssh.
        return ssh ? ConnectionType.ssh : telnet ? ConnectionType.telnet : ConnectionType.none;
    }
}
