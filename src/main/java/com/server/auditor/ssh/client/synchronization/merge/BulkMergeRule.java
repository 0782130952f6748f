package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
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
        if (fromServer == null || fromServer.getContent() == null || fromServer.getHostId() == null) {
            return;
        }
        // A rule belongs to a host; one whose host is not here yet is not stored.
        HostDBModel host = mHostsDBAdapter.getItemByRemoteId(fromServer.getHostId().getId());
        if (host == null) {
            return;
        }
        RuleDBModel rule = mGson.fromJson(fromServer.getContent(), RuleDBModel.class);
        rule.setHostId(host.getIdInDatabase());
        rule.setUpdatedAtTime(fromServer.getUpdatedAt());
        rule.setStatus(0);
        rule.setShared(fromServer.getShared() != null && fromServer.getShared());
        // An item this device sent carries its local id back; any other is matched by remote id.
        if (fromServer.getLocalId() == null) {
            mPFRulesDBAdapter.editByRemoteId(fromServer.getId(), rule);
        } else {
            rule.setIdOnServer(fromServer.getId());
            mPFRulesDBAdapter.editByLocalId(fromServer.getLocalId(), rule);
        }
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.pfRules) {
            mPFRulesDBAdapter.removeItemByRemoteId(id);
        }
    }
}
