/*
 * Merges shared telnet config identity links from sync and deletes those the server lists as
 * removed. Each link names a telnet config and an identity by remote id, and both are converted to
 * local row ids. Only when both resolve is a new link model built from them and stored through
 * MergedRows.store. No JSON content is read, so telnet configs and identities must already be
 * merged for a link to be kept on this pass.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityFullData;

public class BulkMergeSharedTelnetConfigIdentities extends BulkDataMergeService<SharedTelnetConfigIdentityFullData> {

    /**
     * This is the table links are written to and removed from; the config and identity adapters
     * are only read for id lookups.
     */
    private final SharedTelnetConfigIdentityDBAdapter mLinkDBAdapter;
    private final TelnetConfigDBAdapter mConfigDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;

    public BulkMergeSharedTelnetConfigIdentities(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
            SharedTelnetConfigIdentityDBAdapter linkDBAdapter, TelnetConfigDBAdapter configDBAdapter, IdentityDBAdapter identityDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        mLinkDBAdapter = linkDBAdapter;
        mConfigDBAdapter = configDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
    }

    @Override
    public void mergeFirstTime(SharedTelnetConfigIdentityFullData item) {
        // First and later syncs store links the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(SharedTelnetConfigIdentityFullData fromServer) {
        // Only a null record is skipped; content is never read, so a record without content still
        // produces a link.
        if (fromServer == null) {
            return;
        }
        // Both ends are named by remote id; a link with an end not here yet is not stored.
        Long configId = MergedRows.localId(mConfigDBAdapter, fromServer.getTelnetConfigId());
        Long identityId = MergedRows.localId(mIdentityDBAdapter, fromServer.getIdentityId());
        if (configId == null || identityId == null) {
            return;
        }
        // The model holds just the two local ids; the server id, local id, update time and shared
        // flag come from the record fields passed to store.
        SharedTelnetConfigIdentityDBModel link = new SharedTelnetConfigIdentityDBModel(configId, identityId);
        MergedRows.store(mLinkDBAdapter, link, fromServer.getId(), fromServer.getLocalId(), fromServer.getUpdatedAt(),
                fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Deletion uses only the sharedTelnetConfigIdentities list.
        MergedRows.remove(mLinkDBAdapter, deleteSet.sharedTelnetConfigIdentities);
    }
}
