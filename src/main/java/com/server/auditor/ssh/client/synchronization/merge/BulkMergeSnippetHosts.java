/*
 * Merges links between snippets and hosts from sync and deletes those the server lists as removed.
 * The snippet and the host, both named by remote id, are looked up in their local tables. Only
 * when both are found is a snippet-host model built from the two local ids and stored through
 * MergedRows.store. No JSON content is read.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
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
        // Only a null record is skipped; content is not needed.
        if (fromServer == null) {
            return;
        }
        // Both ends are named by remote id; a link with an end not here yet is not stored.
        Long snippetId = MergedRows.localId(App.getInstance().getSnippetDBAdapter(), fromServer.getSnippetId());
        // Both lookup adapters come from App.getInstance() on each call instead of from the
        // constructor, so they depend on the App instance being ready whenever a merge runs.
        Long hostId = MergedRows.localId(App.getInstance().getHostDBAdapter(), fromServer.getHostId());
        if (snippetId == null || hostId == null) {
            return;
        }
        // The model carries only the two local ids; the server id, local id, update time and
        // shared flag are passed to store separately.
        SnippetHostDBModel snippetHost = new SnippetHostDBModel(snippetId, hostId);
        MergedRows.store(mSnippetHostDBAdapter, snippetHost, fromServer.getId(), fromServer.getLocalId(), fromServer.getUpdatedAt(),
                fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Deletion reads only the snippetHosts list of the set.
        MergedRows.remove(mSnippetHostDBAdapter, deleteSet.snippetHosts);
    }
}
