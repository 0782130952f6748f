/*
 * Merges snippet records from sync into the local snippet table and deletes those the server lists
 * as removed. Each record's content is parsed into a snippet model, and its package reference is
 * converted from a remote id to a local package row id. MergedRows.store then writes the model.
 * Packages should be merged first so the lookup can find them.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;

public class BulkMergeSnippets extends BulkDataMergeService<SnippetFullData> {

    private final SnippetDBAdapter mSnippetDBAdapter;
    private final SnippetPackageDBAdapter mSnippetPackageDBAdapter;
    private final Gson mGson;

    public BulkMergeSnippets(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
                             SnippetDBAdapter snippetDBAdapter,
                             SnippetPackageDBAdapter snippetPackageDBAdapter, Gson gson) {
        super(remoteEncryptor, teamEncryptor);
        mSnippetDBAdapter = snippetDBAdapter;
        mSnippetPackageDBAdapter = snippetPackageDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(SnippetFullData item) {
        // First and later syncs store snippets the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(SnippetFullData fromServer) {
        // A null record, or one without content, is skipped without writing.
        if (fromServer == null || fromServer.getContent() == null) {
            return;
        }
        // The content is parsed first so that the package lookup below can overwrite the package
        // id the JSON carried.
        SnippetDBModel snippet = mGson.fromJson(fromServer.getContent(), SnippetDBModel.class);
        // The package is named by its remote id; one not merged here leaves the snippet outside
        // packages.
        snippet.setPackageId(MergedRows.localId(mSnippetPackageDBAdapter, fromServer.getPackageId()));
        // The server id, local id, update time and shared flag go to MergedRows.store beside the
        // model.
        MergedRows.store(mSnippetDBAdapter, snippet, fromServer.getId(), fromServer.getLocalId(), fromServer.getUpdatedAt(),
                fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Only the snippets list of the delete set is read here.
        MergedRows.remove(mSnippetDBAdapter, deleteSet.snippets);
    }
}
