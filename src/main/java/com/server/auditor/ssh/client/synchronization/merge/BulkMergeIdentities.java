/*
 * Merges identity records from sync into the local identities table and deletes the identities the
 * server lists as removed. The JSON content becomes an identity model, and its SSH key reference
 * is converted from a remote id to a local key row id. The biometric key id is taken from the
 * matching local row, if there is one, before MergedRows.store writes the model.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;

public class BulkMergeIdentities extends BulkDataMergeService<IdentityFullData> {

    private final SshKeyDBAdapter mSshKeyDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;
    private final Gson mGson;

    public BulkMergeIdentities(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor, SshKeyDBAdapter sshKeyDBAdapter,
            IdentityDBAdapter identityDBAdapter, Gson gson) {
        super(remoteEncryptor, teamEncryptor);
        mSshKeyDBAdapter = sshKeyDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(IdentityFullData item) {
        // First and later syncs share one path, so a change to mergeDefaultTime applies to both.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(IdentityFullData item) {
        // Records that are null or carry no content are skipped without writing.
        if (item == null || item.getContent() == null) {
            return;
        }
        IdentityDBModel identity = mGson.fromJson(item.getContent(), IdentityDBModel.class);
        // The key table is read as it stands, so only keys already merged can be matched; the
        // JSON's own key id is discarded.
        identity.setSshKeyId(MergedRows.localId(mSshKeyDBAdapter, item.getSshKeyId()));
        // A biometric key lives in one device's key store: the local row keeps its own.
        IdentityDBModel local = MergedRows.existing(mIdentityDBAdapter, item.getId(), item.getLocalId());
        // With no local row, the biometric key id is null.
        identity.setBiometricKeyId(local == null ? null : local.getBiometricKeyId());
        MergedRows.store(mIdentityDBAdapter, identity, item.getId(), item.getLocalId(), item.getUpdatedAt(), item.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Deletion reads only the sshIdentities list of the set.
        MergedRows.remove(mIdentityDBAdapter, deleteSet.sshIdentities);
    }
}
