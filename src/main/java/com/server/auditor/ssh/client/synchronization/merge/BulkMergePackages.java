/*
 * Merges snippet package records from sync into the local package table and deletes those the
 * server lists as removed. The content is parsed straight into a package model, and no reference
 * is remapped before MergedRows.store writes it. Snippets look up their package in this table, so
 * packages are best merged before them.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;

public class BulkMergePackages extends BulkDataMergeService<PackageFullData> {

    private final SnippetPackageDBAdapter mSnippetPackageDBAdapter;
    private final Gson mGson;

    public BulkMergePackages(ItemEncryptor remoteEncryptor, ItemEncryptor teamEncryptor,
                             SnippetPackageDBAdapter snippetPackageDBAdapter, Gson gson) {
        super(remoteEncryptor, teamEncryptor);
        mSnippetPackageDBAdapter = snippetPackageDBAdapter;
        mGson = gson;
    }

    @Override
    public void mergeFirstTime(PackageFullData item) {
        // First and later syncs store packages the same way.
        mergeDefaultTime(item);
    }

    @Override
    public void mergeDefaultTime(PackageFullData fromServer) {
        // Records that are null or have no content are skipped, so an existing package row stays
        // as it was.
        if (fromServer == null || fromServer.getContent() == null) {
            return;
        }
        SnippetPackageDBModel snippetPackage = mGson.fromJson(fromServer.getContent(), SnippetPackageDBModel.class);
        // The server id, local id, update time and shared flag go to MergedRows.store beside the
        // model.
        MergedRows.store(mSnippetPackageDBAdapter, snippetPackage, fromServer.getId(), fromServer.getLocalId(), fromServer.getUpdatedAt(),
                fromServer.getShared());
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Only the packages list of the delete set is read here.
        MergedRows.remove(mSnippetPackageDBAdapter, deleteSet.packages);
    }
}
