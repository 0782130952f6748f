package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityFullData;

public class BulkMergeSshConfigIdentities extends BulkDataMergeService<SshConfigIdentityFullData> {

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
        if (fromServer == null || fromServer.getSshConfigId() == null || fromServer.getIdentityId() == null) {
            return;
        }
        // Both ends are named by remote id; a link with an end not here yet is not stored.
        SyncableModel config = mConfigDBAdapter.getItemByRemoteId(fromServer.getSshConfigId().getId());
        SyncableModel identity = mIdentityDBAdapter.getItemByRemoteId(fromServer.getIdentityId().getId());
        if (config == null || identity == null) {
            return;
        }
        SshConfigIdentityDBModel link = new SshConfigIdentityDBModel(config.getIdInDatabase(), identity.getIdInDatabase());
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
        for (Long id : deleteSet.sshConfigIdentities) {
            mLinkDBAdapter.removeItemByRemoteId(id);
        }
    }
}
