/*
 * Applies the same status rules to HostDBModel rows, with posts, edits and deletes all written
 * through the HostsDBAdapter it is given.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;

public class HostsApiAdapter extends ApiAdapterAbstract<HostDBModel> {

    public HostsApiAdapter(HostsDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
