package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityFullData;

public class BulkMergeSharedTelnetConfigIdentities extends BulkDataMergeService<SharedTelnetConfigIdentityFullData> {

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
        if (fromServer == null || fromServer.getTelnetConfigId() == null || fromServer.getIdentityId() == null) {
            return;
        }
        // Both ends are named by remote id; a link with an end not here yet is not stored.
        SyncableModel config = mConfigDBAdapter.getItemByRemoteId(fromServer.getTelnetConfigId().getId());
        SyncableModel identity = mIdentityDBAdapter.getItemByRemoteId(fromServer.getIdentityId().getId());
        if (config == null || identity == null) {
            return;
        }
        SharedTelnetConfigIdentityDBModel link = new SharedTelnetConfigIdentityDBModel(config.getIdInDatabase(), identity.getIdInDatabase());
        link.setUpdatedAtTime(fromServer.getUpdatedAt());
        link.setStatus(0);
        link.setShared(fromServer.getShared() != null && fromServer.getShared());
        // An item this device sent carries its local id back; any other is matched by remote id.
        if (fromServer.getLocalId() == null) {
            mLinkDBAdapter.editByRemoteId(fromServer.getId(), link);
        } else {
            link.setIdOnServer(fromServer.getId());
            mLinkDBAdapter.editByLocalId(fromServer.getLocalId(), link);
        }
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.sharedTelnetConfigIdentities) {
            mLinkDBAdapter.removeItemByRemoteId(id);
        }
    }
}
