/*
 * Rebuilds local tag-to-host links from server records. Each record's remote host id and remote
 * tag id are resolved through the app-wide adapters, and the link is stored with the local ids of
 * both. The write targets the row by local id when the record carries one, and by remote id
 * otherwise. The adapter passed to the constructor is used only for deletions.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostFullData;

public class BulkMergeTagHosts extends BulkDataMergeService<TagHostFullData> {

    private TagHostDBAdapter mTagHostDBAdapter;

    public BulkMergeTagHosts(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor, TagHostDBAdapter tagHostDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        mTagHostDBAdapter = tagHostDBAdapter;
    }

    /**
     * The first sync gets no special handling, so items from it take the default path.
     */
    @Override
    public void mergeFirstTime(TagHostFullData localItem) {
        mergeDefaultTime(localItem);
    }

    /**
     * The link is skipped if either the host or the tag has no local row.
     */
    @Override
    public void mergeDefaultTime(TagHostFullData localItem) {
        if (localItem == null) {
            return;
        }
        int hostRemoteId = localItem.getHostId();
        int tagRemoteId = localItem.getTagId();

        HostDBModel hostDBModel = App.getInstance().getHostDBAdapter().getItemByRemoteId(hostRemoteId);
        TagDBModel tagDBModel = App.getInstance().getTagDBAdapter().getItemByRemoteId(tagRemoteId);

        if (hostDBModel == null ||
                tagDBModel == null) {
            return;
        }

        TagHostDBModel tagHostDBModel = new TagHostDBModel(
                tagDBModel.getIdInDatabase(),
                hostDBModel.getIdInDatabase(),
                localItem.getId(),
                localItem.getUpdatedAt(),
                0);
        // Unlike chain hosts, a null shared flag is written here as false.
        tagHostDBModel.setShared(localItem.getShared() != null && localItem.getShared());
        DbAdapterAbstract<TagHostDBModel> tagHostDBAdapter = App.getInstance().getTagHostDBAdapter();

        // A record with no local id is matched by remote id; one with a local id has that id set
        // on the model and is matched by it.
        if (localItem.getLocalId() == null) {
            tagHostDBAdapter.editByRemoteId(localItem.getId(), tagHostDBModel);

        } else {
            tagHostDBModel.setIdInDatabase(localItem.getLocalId());
            tagHostDBAdapter.editByLocalId(localItem.getLocalId().intValue(), tagHostDBModel);
        }
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Ids in tagHosts are remote ids; each id gets one removal call.
        for (Long id : deleteSet.tagHosts) {
            mTagHostDBAdapter.removeItemByRemoteId(id);
        }
    }
}
