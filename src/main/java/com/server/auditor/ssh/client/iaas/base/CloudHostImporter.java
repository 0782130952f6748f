package com.server.auditor.ssh.client.iaas.base;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;

import java.util.List;

/**
 * Saves the machines chosen in a cloud import as SSH hosts of the given group, each with the given
 * tags. A group not stored yet is stored once, before the first host.
 */
public final class CloudHostImporter {
    private CloudHostImporter() {
    }

    public static void importHosts(GroupDBModel group, List<TagDBModel> tags, List<ImportedHost> hosts) {
        if (group != null && group.getIdInDatabase() <= 0) {
            group.setIdInDatabase(App.getInstance().getGroupDBAdapter().add(group));
        }
        HostManager hostManager = new HostManager(App.getInstance().getSyncServiceHelper());
        for (ImportedHost importedHost : hosts) {
            Host host = new Host(importedHost.getHostName(), importedHost.getTitle(), new SshProperties(),
                    null, null, group);
            hostManager.addHost(host, null, tags);
        }
    }
}
