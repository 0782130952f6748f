/*
 * Merges known-host records from sync into the local known-hosts table and deletes the ones the
 * server lists as removed. Each record's JSON content is parsed into a known-host model and stored
 * as is, since no references are remapped.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData;

public class BulkMergeKnownHosts extends BulkDataMergeService<KnownHostFullData> {

    private final KnownHostsDBAdapter mKnownHostsDBAdapter;
    private final Gson mGson;

    public BulkMergeKnownHosts(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
            KnownHostsDBAdapter knownHostsDBAdapter, Gson gson) {
        super(remoteEncryptor, teamEncryptor);
        mKnownHostsDBAdapter = knownHostsDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(KnownHostFullData item) {
        // First and later syncs store known hosts the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(KnownHostFullData fromServer) {
        // A null record, or one without content, writes nothing.
        if (fromServer == null || fromServer.getContent() == null) {
            return;
        }
        KnownHostsDBModel knownHost = mGson.fromJson(fromServer.getContent(), KnownHostsDBModel.class);
        // The server id, local id, update time and shared flag go to MergedRows.store beside the
        // model, not through the JSON.
        MergedRows.store(mKnownHostsDBAdapter, knownHost, fromServer.getId(), fromServer.getLocalId(), fromServer.getUpdatedAt(),
                fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Only the knownHosts list of the delete set is read here.
        MergedRows.remove(mKnownHostsDBAdapter, deleteSet.knownHosts);
    }
}
