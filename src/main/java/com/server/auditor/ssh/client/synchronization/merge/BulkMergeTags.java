/*
 * Writes tag items from a sync answer into local tag rows and removes the tags the server lists as
 * deleted. Each item's content is parsed by Gson into a tag model and handed to MergedRows.store
 * with its remote id, local id, update time and shared flag, and first and later syncs take the
 * same path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;

public class BulkMergeTags extends BulkDataMergeService<TagFullData> {

    private final TagDBAdapter mTagDBAdapter;
    private final Gson mGson;

    public BulkMergeTags(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
            TagDBAdapter tagDBAdapter, Gson gson) {
        super(remoteEncryptor, teamEncryptor);
        mTagDBAdapter = tagDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(TagFullData item) {
        // First and later syncs store tags the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(TagFullData fromServer) {
        // An item without content is skipped, so its local row keeps its state.
        if (fromServer == null || fromServer.getContent() == null) {
            return;
        }
        TagDBModel tag = mGson.fromJson(fromServer.getContent(), TagDBModel.class);
        MergedRows.store(mTagDBAdapter, tag, fromServer.getId(), fromServer.getLocalId(), fromServer.getUpdatedAt(),
                fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Removal goes by remote id, and the tags list must not be null because remove loops over
        // it.
        MergedRows.remove(mTagDBAdapter, deleteSet.tags);
    }
}
