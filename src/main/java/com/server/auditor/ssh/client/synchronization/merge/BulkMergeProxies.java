/*
 * Merges proxy records from sync into the local proxy table and deletes those the server lists as
 * removed. Each record's content is parsed into a proxy model, and its identity reference is
 * converted from a remote id to a local identity row id. The result then goes to MergedRows.store.
 * The lookup only sees identities already in the identity table, so identities should be merged
 * first.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;

public class BulkMergeProxies extends BulkDataMergeService<ProxyFullData> {

    private final ProxyDBAdapter mProxyDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;
    private final Gson mGson;

    public BulkMergeProxies(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
                            ProxyDBAdapter proxyDBAdapter, IdentityDBAdapter identityDBAdapter, Gson gson) {
        super(remoteEncryptor, teamEncryptor);
        mProxyDBAdapter = proxyDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(ProxyFullData item) {
        // First and later syncs store proxies the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(ProxyFullData fromServer) {
        // A null record, or one without content, is skipped.
        if (fromServer == null || fromServer.getContent() == null) {
            return;
        }
        // The identity is named by its remote id; one not merged here leaves the proxy without.
        ProxyDBModel proxy = mGson.fromJson(fromServer.getContent(), ProxyDBModel.class);
        // The lookup result overwrites whatever identity id the JSON held.
        proxy.setIdentityId(MergedRows.localId(mIdentityDBAdapter, fromServer.getIdentityId()));
        // The server id, local id, update time and shared flag go to MergedRows.store beside the
        // model.
        MergedRows.store(mProxyDBAdapter, proxy, fromServer.getId(), fromServer.getLocalId(), fromServer.getUpdatedAt(),
                fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Deletion reads only the proxies list of the set.
        MergedRows.remove(mProxyDBAdapter, deleteSet.proxies);
    }
}
