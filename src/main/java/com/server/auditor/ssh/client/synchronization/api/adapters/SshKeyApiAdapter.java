/*
 * Keeps SshKeyDBModel rows for the next sync; postItem also stores the new local id on the model
 * it was given.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

public class SshKeyApiAdapter extends ApiAdapterAbstract<SshKeyDBModel> {

    public SshKeyApiAdapter(SshKeyDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
