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
        if (fromServer == null || fromServer.getContent() == null) {
            return;
        }
        TagDBModel tag = mGson.fromJson(fromServer.getContent(), TagDBModel.class);
        tag.setUpdatedAtTime(fromServer.getUpdatedAt());
        tag.setStatus(0);
        tag.setShared(fromServer.getShared() != null && fromServer.getShared());
        // An item this device sent carries its local id back; any other is matched by remote id.
        if (fromServer.getLocalId() == null) {
            mTagDBAdapter.editByRemoteId(fromServer.getId(), tag);
        } else {
            tag.setIdOnServer(fromServer.getId());
            mTagDBAdapter.editByLocalId(fromServer.getLocalId(), tag);
        }
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.tags) {
            mTagDBAdapter.removeItemByRemoteId(id);
        }
    }
}
