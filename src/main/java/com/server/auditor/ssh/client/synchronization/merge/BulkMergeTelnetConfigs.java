/*
 * Merges telnet configs from a sync answer into local rows and removes the ones the server
 * deleted. Each item's content is parsed by Gson into a config model, and its identity reference
 * is turned into a local identity id. MergedRows.store then writes the row.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;

public class BulkMergeTelnetConfigs extends BulkDataMergeService<TelnetConfigFullData> {

    private final TelnetConfigDBAdapter mTelnetConfigDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;
    private final Gson mGson;

    public BulkMergeTelnetConfigs(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
            TelnetConfigDBAdapter telnetConfigDBAdapter, IdentityDBAdapter identityDBAdapter, Gson gson) {
        super(remoteEncryptor, teamEncryptor);
        mTelnetConfigDBAdapter = telnetConfigDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(TelnetConfigFullData item) {
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(TelnetConfigFullData item) {
        // Items without content are skipped.
        if (item == null || item.getContent() == null) {
            return;
        }
        TelnetRemoteConfigDBModel config = mGson.fromJson(item.getContent(), TelnetRemoteConfigDBModel.class);
        // With no reference, or with an identity not stored here, this gives null, so the config
        // is stored without an identity rather than dropped as a link would be.
        config.setIdentityId(MergedRows.localId(mIdentityDBAdapter, item.getIdentityId()));
        MergedRows.store(mTelnetConfigDBAdapter, config, item.getId(), item.getLocalId(), item.getUpdatedAt(), item.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Rows are removed by the remote ids the server lists.
        MergedRows.remove(mTelnetConfigDBAdapter, deleteSet.telnetConfigs);
    }
}
