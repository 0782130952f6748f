package com.server.auditor.ssh.client.synchronization;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.security.EncryptionHelper;
import com.server.auditor.ssh.client.security.ExtensionRequestService;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.security.TeamCryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModel;

import java.util.ArrayList;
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
                items(app.getSnippetPackageDBAdapter(), full));
    }

    /**
     * The rows as request items. References are given as field / kind pairs: the field of the row
     * that holds a local id of that kind of row (the kinds are BulkModel's lists).
     */
    private List<BulkModel.Item> items(DbAdapterAbstract<?> adapter, boolean full, String... references) {
        List<BulkModel.Item> items = new ArrayList<>();
        for (SyncableModel row : full ? adapter.getItemList() : adapter.getItemList("status != 0")) {
            JsonObject fields = gson.toJsonTree(row).getAsJsonObject();
            Map<String, Object> targets = new LinkedHashMap<>();
            for (int i = 0; i < references.length; i += 2) {
                JsonElement localId = fields.get(references[i]);
                targets.put(references[i], localId == null || localId.isJsonNull() ? null
                        : reference(references[i + 1], localId.getAsLong()));
            }
            BulkModel.Item item = new BulkModel.Item(row.getIdInDatabase(),
                    row.getIdOnServer() > 0 ? row.getIdOnServer() : null, row.getUpdatedAtTime(), row.isShared(),
                    row.getStatus() == 2, gson.toJson(row), targets);
            (row.isShared() ? teamEncryptor : remoteEncryptor).encrypt(item, BulkModel.Item.class);
            items.add(item);
        }
        return items;
    }

    /** The remote id of the referenced row when the server has it, else its kind and local id. */
    private static Object reference(String kind, long localId) {
        DbAdapterAbstract<?> adapter = adapter(kind);
        SyncableModel target = adapter == null ? null : adapter.getItemByLocalId(localId);
        if (target != null && target.getIdOnServer() > 0) {
            return target.getIdOnServer();
        }
        return kind + "/" + localId;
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
