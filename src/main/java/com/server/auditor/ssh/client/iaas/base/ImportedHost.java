package com.server.auditor.ssh.client.iaas.base;

import java.util.List;

/**
 * A machine found in a cloud account, as the import chooser lists it: title, address, detail tags
 * and the name of the group it is listed under ("" for none).
 */
public class ImportedHost {
    private final String title;
    private final String hostName;
    private final List<String> tags;
    private final String groupName;

    public ImportedHost(String title, String hostName, List<String> tags) {
        this(title, hostName, tags, "");
    }

    public ImportedHost(String title, String hostName, List<String> tags, String groupName) {
        this.title = title;
        this.hostName = hostName;
        this.tags = tags;
        this.groupName = groupName;
    }

    public String getTitle() {
        return title;
    }

    public String getHostName() {
        return hostName;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getGroupName() {
        return groupName;
    }
}
