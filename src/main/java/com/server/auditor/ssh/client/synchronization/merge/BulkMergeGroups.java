/*
 * Merges groups received from the sync API into the local database. Each item's content JSON
 * becomes a GroupDBModel, its parent group, ssh config and telnet config references turn from
 * remote ids into local ids through MergedRows.localId, and MergedRows.store writes the row with
 * the item's remote id, local id, change time and team flag. First and later syncs take the same
 * path, and deletions go through MergedRows.remove with the delete set's groups.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.repositories.WasDataSharedRepository;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;

/** Groups come ordered parents first (ReorderGroupUtil), so a group's parent is stored before it. */
public class BulkMergeGroups extends BulkDataMergeService<GroupFullData> {

    private final SshConfigDBAdapter mSshConfigDBAdapter;
    private final TelnetConfigDBAdapter mTelnetConfigDBAdapter;
    private final GroupDBAdapter mGroupDBAdapter;
    private final Gson mGson;
    private final WasDataSharedRepository mWasDataSharedRepository;

    public BulkMergeGroups(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor, SshConfigDBAdapter sshConfigDBAdapter,
            TelnetConfigDBAdapter telnetConfigDBAdapter, GroupDBAdapter groupDBAdapter, Gson gson,
            WasDataSharedRepository wasDataSharedRepository) {
        super(remoteEncryptor, teamEncryptor);
        mSshConfigDBAdapter = sshConfigDBAdapter;
        mTelnetConfigDBAdapter = telnetConfigDBAdapter;
        mGroupDBAdapter = groupDBAdapter;
        mGson = gson;
        mWasDataSharedRepository = wasDataSharedRepository;
    }

    /**
     * The first sync needs no separate handling for groups.
     */
    @Override
    public void mergeFirstTime(GroupFullData item) {
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(GroupFullData item) {
        // An item without content is skipped whole, so neither its row nor the shared mark is
        // touched.
        if (item == null || item.getContent() == null) {
            return;
        }
        GroupDBModel group = mGson.fromJson(item.getContent(), GroupDBModel.class);
        // The parent resolves to a local id only if the parent row is already stored, which the
        // parents-first order gives.
        group.setParentGroupId(MergedRows.localId(mGroupDBAdapter, item.getParentGroupId()));
        group.setSshConfigId(MergedRows.localId(mSshConfigDBAdapter, item.getSshConfigId()));
        group.setTelnetConfigId(MergedRows.localId(mTelnetConfigDBAdapter, item.getTelnetConfigId()));
        // References are set before storing so the row is written with local ids, not remote ones.
        MergedRows.store(mGroupDBAdapter, group, item.getId(), item.getLocalId(), item.getUpdatedAt(), item.getShared());
        // A group shared with the team means this account's data has been shared.
        if (group.isShared()) {
            mWasDataSharedRepository.markDataWasSharedRunBlocking();
        }
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        MergedRows.remove(mGroupDBAdapter, deleteSet.groups);
    }
}
