/*
 * Merges SSH config identity links from sync and deletes those the server lists as removed. Each
 * link names an SSH config and an identity by remote id, and both are converted to local row ids.
 * Only when both resolve is a new link model built from them and stored through MergedRows.store.
 * No JSON content is read, so SSH configs and identities must be merged before these links for the
 * links to be kept.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityFullData;

public class BulkMergeSshConfigIdentities extends BulkDataMergeService<SshConfigIdentityFullData> {

    /**
     * This is the table links are written to and removed from; the config and identity adapters
     * serve only for id lookups.
     */
    private final SshConfigIdentityDBAdapter mLinkDBAdapter;
    private final SshConfigDBAdapter mConfigDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;

    public BulkMergeSshConfigIdentities(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
            SshConfigIdentityDBAdapter linkDBAdapter, SshConfigDBAdapter configDBAdapter, IdentityDBAdapter identityDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        mLinkDBAdapter = linkDBAdapter;
        mConfigDBAdapter = configDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
    }

    @Override
    public void mergeFirstTime(SshConfigIdentityFullData item) {
        // First and later syncs store links the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(SshConfigIdentityFullData fromServer) {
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
        SshConfigIdentityDBModel link = new SshConfigIdentityDBModel(configId, identityId);
        MergedRows.store(mLinkDBAdapter, link, fromServer.getId(), fromServer.getLocalId(), fromServer.getUpdatedAt(),
                fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Deletion uses only the sshConfigIdentities list.
        MergedRows.remove(mLinkDBAdapter, deleteSet.sshConfigIdentities);
    }
}
