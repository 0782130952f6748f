/*
 * Reads the snippets not marked deleted from the database and saves one through the sync API
 * adapter.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract

class SnippetDBRepository(
    private val snippetDBAdapter: SnippetDBAdapter,
    private val snippetApiAdapter: ApiAdapterAbstract<SnippetDBModel>
) {
    fun getAllSnippets(): List<SnippetDBModel> = snippetDBAdapter.itemListWhichNotDeleted

    /**
     * Returns the same list as getAllSnippets, with one query per call.
     */
    fun getAllSnippetsList(): List<SnippetDBModel> = getAllSnippets()

    /**
     * Passes on whatever putItem returns; MultiKeyRepository treats a value above zero as saved.
     */
    fun saveSnippet(snippet: SnippetDBModel) = snippetApiAdapter.putItem(snippet)
}
