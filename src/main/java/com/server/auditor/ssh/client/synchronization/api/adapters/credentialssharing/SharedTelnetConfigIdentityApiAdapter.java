/*
 * Holds local changes to SharedTelnetConfigIdentityDBModel rows until the next sync, under the
 * status rules of the base class.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing;

import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;

public class SharedTelnetConfigIdentityApiAdapter extends ApiAdapterAbstract<SharedTelnetConfigIdentityDBModel> {

    /**
     * Every write goes to this adapter; a new row is stored with status 1, and the local id it
     * returns is set on the model.
     */
    public SharedTelnetConfigIdentityApiAdapter(SharedTelnetConfigIdentityDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
