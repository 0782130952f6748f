package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostFullData;

public class BulkMergeSnippetHosts extends BulkDataMergeService<SnippetHostFullData> {

    private final SnippetHostDBAdapter mSnippetHostDBAdapter;

    public BulkMergeSnippetHosts(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
                                 SnippetHostDBAdapter snippetHostDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        mSnippetHostDBAdapter = snippetHostDBAdapter;
    }

    @Override
    public void mergeFirstTime(SnippetHostFullData item) {
        // First and later syncs store links the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(SnippetHostFullData fromServer) {
        if (fromServer == null) {
            return;
        }
        // Both ends are named by remote id; a link with an end not here yet is not stored.
        if (fromServer.getSnippetId() == null || fromServer.getHostId() == null) {
            return;
        }
        SnippetDBModel snippet = App.getInstance().getSnippetDBAdapter().getItemByRemoteId(fromServer.getSnippetId().getId());
        HostDBModel host = App.getInstance().getHostDBAdapter().getItemByRemoteId(fromServer.getHostId().getId());
        if (snippet == null || host == null) {
            return;
        }
        SnippetHostDBModel snippetHost = new SnippetHostDBModel(snippet.getIdInDatabase(), host.getIdInDatabase());
        snippetHost.setUpdatedAtTime(fromServer.getUpdatedAt());
        snippetHost.setStatus(0);
        snippetHost.setShared(fromServer.getShared() != null && fromServer.getShared());
        // An item this device sent carries its local id back; any other is matched by remote id.
        if (fromServer.getLocalId() == null) {
            mSnippetHostDBAdapter.editByRemoteId(fromServer.getId(), snippetHost);
        } else {
            snippetHost.setIdOnServer(fromServer.getId());
            mSnippetHostDBAdapter.editByLocalId(fromServer.getLocalId(), snippetHost);
        }
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.snippetHosts) {
            mSnippetHostDBAdapter.removeItemByRemoteId(id);
        }
    }
}
