/*
 * Changes the host in place. Each group from the host's own up to the root is asked for its ssh
 * properties, and every listed field that is still null on the host (or port 0) is copied from it.
 * The nearest group is visited first and later groups skip filled fields, so the closest value
 * wins.
 */
package com.server.auditor.ssh.client.utils.groupconfig;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.repositories.HostDBRepository;

/**
 * Gives a host the ssh settings it leaves unset from its group, then from the groups above it.
 */
public final class HostPropertiesHelper {

    private HostPropertiesHelper() {
    }

    public static void applyGroupConfig(Host host) {
        HostDBRepository repository = App.getInstance().getHostDBRepository();
        // A host with no group leaves the loop at once, unchanged.
        for (GroupDBModel group = host.getGroup(); group != null; group = repository.getParentGroup(group)) {
            SshProperties inherited = repository.getGroupSshProperties(group);
            if (inherited == null) {
                continue;
            }
            // A host takes ssh settings only where a group has some: an S3 bucket stays none.
            SshProperties own = host.getOrCreateSshPropertiesIfNotExist();
            // Port 0 counts as unset, like null. Host port 0 with group port 2222 becomes 2222. If
            // the group's port is null, the host's port becomes null and a higher group can still
            // fill it.
            if (own.getPort() == null || own.getPort() == 0) own.setPort(inherited.getPort());
            // A copied value may itself be null, which leaves the field open for the next
            // ancestor. This holds for every field below.
            if (own.getIdentity() == null) own.setIdentity(inherited.getIdentity());
            if (own.getCharset() == null) own.setCharset(inherited.getCharset());
            if (own.getColorScheme() == null) own.setColorScheme(inherited.getColorScheme());
            if (own.getFontSize() == null) own.setFontSize(inherited.getFontSize());
            if (own.getStartupSnippet() == null) own.setStartupSnippet(inherited.getStartupSnippet());
            if (own.getProxy() == null) own.setProxy(inherited.getProxy());
            if (own.getEnvironmentVariables() == null) own.setEnvironmentVariables(inherited.getEnvironmentVariables());
            if (own.getUseMoshCustomCommand() == null) own.setUseMoshCustomCommand(inherited.getUseMoshCustomCommand());
        }
    }
}
