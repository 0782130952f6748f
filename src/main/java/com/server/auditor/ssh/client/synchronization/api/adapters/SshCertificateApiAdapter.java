/*
 * Applies the inherited status rules to SshCertificateDBModel rows: a row without a server id is
 * removed at once, and one the server has is marked deleted.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;

public class SshCertificateApiAdapter extends ApiAdapterAbstract<SshCertificateDBModel> {

    public SshCertificateApiAdapter(SshCertificateDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
