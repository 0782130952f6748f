/*
 * Merges SSH config records from sync into the local SSH config table and deletes those the server
 * lists as removed. Each record's content is parsed into a remote config model. Its identity,
 * startup snippet and proxy references are converted from remote ids to local row ids before
 * MergedRows.store writes it. The lookups read the identity, snippet and proxy tables as they
 * stand, so those are best merged before configs. Hosts and config-identity links in turn look up
 * the configs written here.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;

public class BulkMergeSshConfigs extends BulkDataMergeService<SshConfigFullData> {

    private final ProxyDBAdapter mProxyDBAdapter;
    private final SnippetDBAdapter mSnippetDBAdapter;
    private final SshConfigDBAdapter mSshConfigDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;
    private final Gson mGson;

    public BulkMergeSshConfigs(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor, ProxyDBAdapter proxyDBAdapter,
            SnippetDBAdapter snippetDBAdapter, SshConfigDBAdapter sshConfigDBAdapter, IdentityDBAdapter identityDBAdapter,
            Gson gson) {
        // The encryptors go to the base class; this class does not use them directly.
        super(remoteEncryptor, teamEncryptor);
        mProxyDBAdapter = proxyDBAdapter;
        mSnippetDBAdapter = snippetDBAdapter;
        mSshConfigDBAdapter = sshConfigDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(SshConfigFullData item) {
        // First and later syncs share one path, so a change to mergeDefaultTime applies to both.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(SshConfigFullData item) {
        // A null record, or one without content, is skipped and no row is written.
        if (item == null || item.getContent() == null) {
            return;
        }
        SshRemoteConfigDBModel config = mGson.fromJson(item.getContent(), SshRemoteConfigDBModel.class);
        // Each reference is resolved on its own, and none of the results is checked, so one that
        // is not found stops neither the other two lookups nor the store.
        config.setIdentityId(MergedRows.localId(mIdentityDBAdapter, item.getIdentityId()));
        config.setStartupSnippetId(MergedRows.localId(mSnippetDBAdapter, item.getStartupSnippetId()));
        config.setProxyId(MergedRows.localId(mProxyDBAdapter, item.getProxyId()));
        // The server id, local id, update time and shared flag go to MergedRows.store beside the
        // model.
        MergedRows.store(mSshConfigDBAdapter, config, item.getId(), item.getLocalId(), item.getUpdatedAt(), item.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Only the sshConfigs list of the delete set is read here.
        MergedRows.remove(mSshConfigDBAdapter, deleteSet.sshConfigs);
    }
}
