package com.server.auditor.ssh.client.synchronization;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.security.EncryptionHelper;
import com.server.auditor.ssh.client.security.ExtensionRequestService;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.security.TeamCryptor;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModel;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostBulkLocal;
import com.server.auditor.ssh.client.utils.HostListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the local items a bulk sync sends: all of them, or only those not synced yet (changed or
 * deleted locally, status 1 or 2). Items changed since the last sync are exactly the unsynced ones,
 * so the last sync time the callers keep needs no query of its own; it goes with the request.
 */
public class BulkModelCreator {

    private final Gson gson = ServiceLocator.instance.getGson();
    /** The rows read for the request, by table and local id, as they were read. */
    public final Map<String, ContentValues> readRows = new HashMap<>();
    private ItemEncryptor remoteEncryptor;
    private ItemEncryptor teamEncryptor;

    public BulkModel getBulkModel(boolean full, App app, String lastSyncTime) throws IllegalAccessException {
        remoteEncryptor = new ItemEncryptor(new ExtensionRequestService(new EncryptionHelper()),
                AppSettings.getInstance().getRemoteEncryptionKey());
        teamEncryptor = new ItemEncryptor(new TeamCryptor(new EncryptionHelper()),
                AppSettings.getInstance().getTeamEncryptionKey());
        return new BulkModel(lastSyncTime,
                items(app.getGroupDBAdapter(), full, "parentGroupId", "groups", "sshConfigId", "sshConfigs",
                        "telnetConfigId", "telnetConfigs"),
                items(app.getHostDBAdapter(), full, "groupId", "groups", "sshConfigId", "sshConfigs",
                        "telnetConfigId", "telnetConfigs"),
                items(app.getKnownHostsDBAdapter(), full),
                items(app.getSnippetDBAdapter(), full, "packageId", "packages"),
                items(app.getPFRulesDBAdapter(), full, "hostId", "hosts"),
                items(app.getProxyDBAdapter(), full, "identityId", "sshIdentities"),
                items(app.getSshConfigDBAdapter(), full, "identityId", "sshIdentities", "startupSnippetId", "snippets",
                        "proxyId", "proxies"),
                items(app.getIdentityDBAdapter(), full, "sshKeyId", "sshKeys"),
                items(app.getSshKeyDBAdapter(), full),
                items(app.getTagDBAdapter(), full),
                items(app.getTelnetConfigDBAdapter(), full, "identityId", "sshIdentities"),
                items(app.getSnippetPackageDBAdapter(), full),
                items(app.getSshCertificateDBAdapter(), full, "keyId", "sshKeys"),
                items(app.getMultiKeyDBAdapter(), full),
                tagHosts(app, full),
                chainHosts(app, full),
                items(app.getSnippetHostDBAdapter(), full, "snippetId", "snippets", "hostId", "hosts"),
                items(app.getSshConfigIdentityDBAdapter(), full, "sshConfigId", "sshConfigs", "identityId", "sshIdentities"),
                items(app.getSharedSshConfigIdentityDBAdapter(), full, "sshConfigId", "sshConfigs",
                        "identityId", "sshIdentities"),
                items(app.getTelnetConfigIdentityDBAdapter(), full, "telnetConfigId", "telnetConfigs",
                        "identityId", "sshIdentities"),
                items(app.getSharedTelnetConfigIdentityDBAdapter(), full, "telnetConfigId", "telnetConfigs",
                        "identityId", "sshIdentities"));
    }

    /**
     * Tag links as TagHostBulkLocal items, each end as its remote id or "tag_set/local id"
     * ("host_set/..."). That form holds no remote id, so a deleted link goes as a deleted item.
     */
    private List<Object> tagHosts(App app, boolean full) {
        List<Object> links = new ArrayList<>();
        for (TagHostDBModel link : rows(app.getTagHostDBAdapter(), full)) {
            if (link.getStatus() == ApiAdapterAbstract.STATUS_DELETED) {
                links.add(item(link));
                continue;
            }
            TagHostBulk ends = TagHostBulkLocal.BULK_CREATOR.createItem(link);
            ends.setTagId(remoteOrLocalId(app.getTagDBAdapter(), "tag_set", link.getTagId()));
            ends.setHostId(remoteOrLocalId(app.getHostDBAdapter(), "host_set", link.getHostId()));
            links.add(ends);
        }
        return links;
    }

    /** The remote id of the row when the server has it, else the given kind (or set) and its local id. */
    private static Object remoteOrLocalId(DbAdapterAbstract<?> adapter, String set, long localId) {
        SyncableModel row = adapter == null ? null : adapter.getItemByLocalId(localId);
        return row != null && row.getIdOnServer() > 0 ? (Object) row.getIdOnServer() : set + "/" + localId;
    }

    /** Jump chains: the ssh config they belong to and their hosts in order, each referenced as the rows are. */
    private List<BulkModel.Item> chainHosts(App app, boolean full) {
        List<BulkModel.Item> chains = new ArrayList<>();
        for (ChainHostsDBModel chain : rows(app.getChainHostsDBAdapter(), full)) {
            BulkModel.Item item = item(chain, "sshConfigId", "sshConfigs");
            List<Object> hosts = new ArrayList<>();
            for (Long hostId : HostListUtils.parseIds(chain.getChainigHosts())) {
                hosts.add(reference("hosts", hostId));
            }
            item.references.put("hostIds", hosts);
            chains.add(item);
        }
        return chains;
    }

    private <T extends SyncableModel> List<T> rows(DbAdapterAbstract<T> adapter, boolean full) {
        List<T> rows = full ? adapter.getItemList() : adapter.getItemList("status != 0");
        for (T row : rows) {
            readRows.put(adapter.getTableName() + "/" + row.getIdInDatabase(), row.toContentValues());
        }
        return rows;
    }

    /**
     * The rows as request items. References are given as field / kind pairs: the field of the row
     * that holds a local id of that kind of row (the kinds are BulkModel's lists).
     */
    private List<BulkModel.Item> items(DbAdapterAbstract<?> adapter, boolean full, String... references) {
        List<BulkModel.Item> items = new ArrayList<>();
        for (SyncableModel row : rows(adapter, full)) {
            items.add(item(row, references));
        }
        return items;
    }

    private BulkModel.Item item(SyncableModel row, String... references) {
        JsonObject fields = gson.toJsonTree(row).getAsJsonObject();
        Map<String, Object> targets = new LinkedHashMap<>();
        for (int i = 0; i < references.length; i += 2) {
            JsonElement localId = fields.get(references[i]);
            targets.put(references[i], localId == null || localId.isJsonNull() ? null
                    : reference(references[i + 1], localId.getAsLong()));
        }
        BulkModel.Item item = new BulkModel.Item(row.getIdInDatabase(),
                row.getIdOnServer() > 0 ? row.getIdOnServer() : null, row.getUpdatedAtTime(), row.isShared(),
                row.getStatus() == ApiAdapterAbstract.STATUS_DELETED, gson.toJson(row), targets);
        (row.isShared() ? teamEncryptor : remoteEncryptor).encrypt(item, BulkModel.Item.class);
        return item;
    }

    /** The remote id of the referenced row when the server has it, else its kind and local id. */
    private static Object reference(String kind, long localId) {
        return remoteOrLocalId(adapter(kind), kind, localId);
    }

    private static DbAdapterAbstract<?> adapter(String kind) {
        App app = App.getInstance();
        switch (kind) {
            case "groups": return app.getGroupDBAdapter();
            case "hosts": return app.getHostDBAdapter();
            case "sshConfigs": return app.getSshConfigDBAdapter();
            case "telnetConfigs": return app.getTelnetConfigDBAdapter();
            case "sshIdentities": return app.getIdentityDBAdapter();
            case "sshKeys": return app.getSshKeyDBAdapter();
            case "snippets": return app.getSnippetDBAdapter();
            case "packages": return app.getSnippetPackageDBAdapter();
            case "proxies": return app.getProxyDBAdapter();
            default: return null;
        }
    }
}
