package com.server.auditor.ssh.client.fragments.knownhosts;

import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.KnownHost;

/**
 * What the known hosts list asks of the screen that shows it: open a key, delete keys, or save a
 * key's address as a new host.
 */
public interface CreateSnippetClickListenerF {
    void onKnownHostSelected(KnownHost knownHost);

    void onDeleteKnownHosts(long[] ids);

    void onAddToHosts(Host host);
}
