package com.server.auditor.ssh.client.repositories;

import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;

import java.util.ArrayList;

/**
 * The rows of one group (null for the top): its groups and its hosts, each kind under a header.
 */
public interface ContainersRepository {
    ArrayList<ContainerItem> getContainers(Long groupId);
}
