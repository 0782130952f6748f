/*
 * Merges SSH key records from sync into the local key table and deletes those the server lists as
 * removed. Each record's JSON content is parsed into a key model and written through
 * MergedRows.store without reference remapping. Identities and certificates look up their keys in
 * this table.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;

public class BulkMergeSshKeys extends BulkDataMergeService<SshKeyFullData> {

    private final SshKeyDBAdapter mSshKeyDBAdapter;
    private final Gson mGson;

    public BulkMergeSshKeys(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor, SshKeyDBAdapter sshKeyDBAdapter,
            SshKeyApiAdapter sshKeyApiAdapter, SshCertificateDBAdapter sshCertificateDBAdapter, Gson gson) {
        super(remoteEncryptor, teamEncryptor);
        mSshKeyDBAdapter = sshKeyDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(SshKeyFullData item) {
        // First and later syncs share one path, so a change to mergeDefaultTime applies to both.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(SshKeyFullData item) {
        // A null record, or one without content, is skipped and leaves any existing key row as it
        // was.
        if (item == null || item.getContent() == null) {
            return;
        }
        // No reference is remapped, so the parsed model is stored exactly as the JSON gives it.
        SshKeyDBModel key = mGson.fromJson(item.getContent(), SshKeyDBModel.class);
        MergedRows.store(mSshKeyDBAdapter, key, item.getId(), item.getLocalId(), item.getUpdatedAt(), item.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Only the sshKeys list of the delete set is passed to MergedRows.remove.
        MergedRows.remove(mSshKeyDBAdapter, deleteSet.sshKeys);
    }
}
