/*
 * Holds local changes to SharedSshConfigIdentityDBModel rows until the next sync, using the status
 * values defined in ApiAdapterAbstract.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing;

import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;

public class SharedSshConfigIdentityApiAdapter extends ApiAdapterAbstract<SharedSshConfigIdentityDBModel> {

    /**
     * The adapter passed in is the only store that postItem, putItem and deleteItem write to;
     * deleting a row the server has only sets status 2.
     */
    public SharedSshConfigIdentityApiAdapter(SharedSshConfigIdentityDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
