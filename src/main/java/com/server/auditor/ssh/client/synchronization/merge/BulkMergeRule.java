/*
 * Merges rule records from sync into the PF rules table and deletes those the server lists as
 * removed. The host reference is resolved to a local host row id first. Only when it resolves is
 * the content parsed into a rule model, given that host id and stored through MergedRows.store.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData;

public class BulkMergeRule extends BulkDataMergeService<RuleFullData> {

    private final HostsDBAdapter mHostsDBAdapter;
    private final PFRulesDBAdapter mPFRulesDBAdapter;
    private final Gson mGson;

    public BulkMergeRule(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
                         HostsDBAdapter hostsDBAdapter, PFRulesDBAdapter pfRulesDBAdapter, Gson gson) {
        super(remoteEncryptor, teamEncryptor);
        mHostsDBAdapter = hostsDBAdapter;
        mPFRulesDBAdapter = pfRulesDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(RuleFullData item) {
        // First and later syncs store rules the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(RuleFullData fromServer) {
        // A rule belongs to a host; one whose host is not here yet is not stored.
        Long hostId = fromServer == null ? null : MergedRows.localId(mHostsDBAdapter, fromServer.getHostId());
        // For a null record hostId is null, so this check returns before getContent is reached. A
        // rule without content is dropped even when its host exists.
        if (hostId == null || fromServer.getContent() == null) {
            return;
        }
        RuleDBModel rule = mGson.fromJson(fromServer.getContent(), RuleDBModel.class);
        // The looked-up local host id replaces any host id that came in the JSON.
        rule.setHostId(hostId);
        // The server id, local id, update time and shared flag go to MergedRows.store beside the
        // model.
        MergedRows.store(mPFRulesDBAdapter, rule, fromServer.getId(), fromServer.getLocalId(), fromServer.getUpdatedAt(),
                fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Only the pfRules list of the delete set is read here.
        MergedRows.remove(mPFRulesDBAdapter, deleteSet.pfRules);
    }
}
