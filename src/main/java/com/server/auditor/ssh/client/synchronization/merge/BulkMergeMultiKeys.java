/*
 * Merges multi-key records from sync into the local multi-key table and deletes those the server
 * lists as removed. The JSON content is parsed into a multi-key model and passed to
 * MergedRows.store with no reference remapping.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi.MultiKeyFullData;

public class BulkMergeMultiKeys extends BulkDataMergeService<MultiKeyFullData> {

    private final MultiKeyDBAdapter mMultiKeyDBAdapter;
    private final Gson mGson;

    public BulkMergeMultiKeys(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
            MultiKeyDBAdapter multiKeyDBAdapter, Gson gson) {
        super(remoteEncryptor, teamEncryptor);
        mMultiKeyDBAdapter = multiKeyDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(MultiKeyFullData item) {
        // First and later syncs store multi keys the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(MultiKeyFullData fromServer) {
        // A null record, or one without content, is ignored, so no row is created or changed.
        if (fromServer == null || fromServer.getContent() == null) {
            return;
        }
        MultiKeyDBModel multiKey = mGson.fromJson(fromServer.getContent(), MultiKeyDBModel.class);
        // The server id, local id, update time and shared flag travel beside the model instead of
        // inside it.
        MergedRows.store(mMultiKeyDBAdapter, multiKey, fromServer.getId(), fromServer.getLocalId(), fromServer.getUpdatedAt(),
                fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Deletion reads only the multiKeys list of the set.
        MergedRows.remove(mMultiKeyDBAdapter, deleteSet.multiKeys);
    }
}
