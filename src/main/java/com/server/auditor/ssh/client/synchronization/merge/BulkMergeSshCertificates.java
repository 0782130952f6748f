/*
 * Merges SSH certificate records from sync into the local certificate table and deletes those the
 * server lists as removed. The owning key is resolved from its remote id first, and a certificate
 * whose key is not found is dropped. Only the material string is read out of the JSON content, and
 * a fresh certificate model is built from it and the local key id before MergedRows.store writes
 * it. Keys therefore need to be merged before certificates.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;

public class BulkMergeSshCertificates extends BulkDataMergeService<SshCertificateFullData> {

    private final SshCertificateDBAdapter mSshCertificateDBAdapter;
    private final SshKeyDBAdapter mSshKeyDBAdapter;
    private final Gson mGson;

    public BulkMergeSshCertificates(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
                                    SshCertificateDBAdapter sshCertificateDBAdapter,
                                    SshKeyDBAdapter sshKeyDBAdapter, Gson gson) {
        super(remoteEncryptor, teamEncryptor);
        mSshCertificateDBAdapter = sshCertificateDBAdapter;
        mSshKeyDBAdapter = sshKeyDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(SshCertificateFullData item) {
        // First and later syncs store certificates the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(SshCertificateFullData fromServer) {
        // A certificate belongs to a key; one whose key is not here yet is not stored.
        Long keyId = fromServer == null ? null : MergedRows.localId(mSshKeyDBAdapter, fromServer.getKeyId());
        // For a null record keyId is null, so this returns before getContent is called; content is
        // checked only once the key is known.
        if (keyId == null || fromServer.getContent() == null) {
            return;
        }
        // Only the material is read from the row: the model's own cryptor is not part of the data.
        String material = mGson.fromJson(fromServer.getContent(), JsonObject.class).get("material").getAsString();
        // The third constructor argument is fixed at false for every certificate merged here.
        MergedRows.store(mSshCertificateDBAdapter, new SshCertificateDBModel(material, keyId, false), fromServer.getId(),
                fromServer.getLocalId(), fromServer.getUpdatedAt(), fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Deletion reads only the certificates list of the set.
        MergedRows.remove(mSshCertificateDBAdapter, deleteSet.certificates);
    }
}
