/*
 * Stores the links between telnet configs and identities from a sync answer and removes the links
 * the server deleted. MergedRows.localId turns both ends of each link from remote ids into local
 * ids, so the configs and identities must already be merged for a link to be kept.
 * MergedRows.store then writes the link row.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.TelnetConfigIdentityFullData;

public class BulkMergeTelnetConfigIdentities extends BulkDataMergeService<TelnetConfigIdentityFullData> {

    private final TelnetConfigIdentityDBAdapter mLinkDBAdapter;
    /**
     * Used only to look up the local id of a link's config.
     */
    private final TelnetConfigDBAdapter mConfigDBAdapter;
    /**
     * Used only to look up the local id of a link's identity.
     */
    private final IdentityDBAdapter mIdentityDBAdapter;

    public BulkMergeTelnetConfigIdentities(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
            TelnetConfigIdentityDBAdapter linkDBAdapter, TelnetConfigDBAdapter configDBAdapter, IdentityDBAdapter identityDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        mLinkDBAdapter = linkDBAdapter;
        mConfigDBAdapter = configDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
    }

    @Override
    public void mergeFirstTime(TelnetConfigIdentityFullData item) {
        // First and later syncs store links the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(TelnetConfigIdentityFullData fromServer) {
        if (fromServer == null) {
            return;
        }
        // Both ends are named by remote id; a link with an end not here yet is not stored.
        Long configId = MergedRows.localId(mConfigDBAdapter, fromServer.getTelnetConfigId());
        Long identityId = MergedRows.localId(mIdentityDBAdapter, fromServer.getIdentityId());
        if (configId == null || identityId == null) {
            return;
        }
        // The link row holds only the two local ids, and nothing else is read from the item
        // besides the sync fields passed below.
        TelnetConfigIdentityDBModel link = new TelnetConfigIdentityDBModel(configId, identityId);
        MergedRows.store(mLinkDBAdapter, link, fromServer.getId(), fromServer.getLocalId(), fromServer.getUpdatedAt(),
                fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Only link rows are removed here, by the remote ids in the delete set.
        MergedRows.remove(mLinkDBAdapter, deleteSet.telnetConfigIdentities);
    }
}
