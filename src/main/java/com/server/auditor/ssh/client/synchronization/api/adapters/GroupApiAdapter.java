/*
 * Holds local changes to GroupDBModel rows for the next sync, using the inherited status rules and
 * the GroupDBAdapter it is given.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

public class GroupApiAdapter extends ApiAdapterAbstract<GroupDBModel> {

    public GroupApiAdapter(GroupDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
