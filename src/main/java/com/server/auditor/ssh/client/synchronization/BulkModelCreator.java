package com.server.auditor.ssh.client.synchronization;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModel;

import java.util.List;

/**
 * Collects the local items a bulk sync sends: all of them, or only those not synced yet (changed or
 * deleted locally, status 1 or 2). Items changed since the last sync are exactly the unsynced ones,
 * so the last sync time the callers keep needs no query of its own.
 */
public class BulkModelCreator {
    public BulkModel getBulkModel(boolean full, App app, String lastSyncTime) throws IllegalAccessException {
        return new BulkModel(items(app.getGroupDBAdapter(), full), items(app.getHostDBAdapter(), full),
                items(app.getKnownHostsDBAdapter(), full), items(app.getSnippetDBAdapter(), full),
                items(app.getPFRulesDBAdapter(), full), items(app.getProxyDBAdapter(), full),
                items(app.getSshConfigDBAdapter(), full), items(app.getIdentityDBAdapter(), full),
                items(app.getSshKeyDBAdapter(), full), items(app.getTagDBAdapter(), full),
                items(app.getTelnetConfigDBAdapter(), full));
    }

    private static List<?> items(DbAdapterAbstract<?> adapter, boolean full) {
        return full ? adapter.getItemList() : adapter.getItemList("status != 0");
    }
}
