/*
 * Merges shared SSH config identity links from sync and deletes those the server lists as removed.
 * Each link names an SSH config and an identity by remote id, and both are converted to local row
 * ids. Only when both resolve is a new link model built from them and stored through
 * MergedRows.store. No JSON content is read, so configs and identities must be merged before the
 * links or the links are dropped on this pass.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedSshConfigIdentityFullData;

public class BulkMergeSharedSshConfigIdentities extends BulkDataMergeService<SharedSshConfigIdentityFullData> {

    /**
     * This is the table links are written to and removed from; the other two adapters are only
     * read for id lookups.
     */
    private final SharedSshConfigIdentityDBAdapter mLinkDBAdapter;
    private final SshConfigDBAdapter mConfigDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;

    public BulkMergeSharedSshConfigIdentities(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
            SharedSshConfigIdentityDBAdapter linkDBAdapter, SshConfigDBAdapter configDBAdapter, IdentityDBAdapter identityDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        mLinkDBAdapter = linkDBAdapter;
        mConfigDBAdapter = configDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
    }

    @Override
    public void mergeFirstTime(SharedSshConfigIdentityFullData item) {
        // First and later syncs store links the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(SharedSshConfigIdentityFullData fromServer) {
        // Only a null record is skipped; content is never read, so a record without content is
        // still merged.
        if (fromServer == null) {
            return;
        }
        // Both ends are named by remote id; a link with an end not here yet is not stored.
        Long configId = MergedRows.localId(mConfigDBAdapter, fromServer.getSshConfigId());
        Long identityId = MergedRows.localId(mIdentityDBAdapter, fromServer.getIdentityId());
        if (configId == null || identityId == null) {
            return;
        }
        // The model holds just the two local ids; the server id, local id, update time and shared
        // flag come from the record fields passed to store.
        SharedSshConfigIdentityDBModel link = new SharedSshConfigIdentityDBModel(configId, identityId);
        MergedRows.store(mLinkDBAdapter, link, fromServer.getId(), fromServer.getLocalId(), fromServer.getUpdatedAt(),
                fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Deletion uses only the sharedSshConfigIdentities list.
        MergedRows.remove(mLinkDBAdapter, deleteSet.sharedSshConfigIdentities);
    }
}
