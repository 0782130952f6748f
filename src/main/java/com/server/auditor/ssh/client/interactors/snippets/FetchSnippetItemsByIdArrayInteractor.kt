/*
 * Loads every snippet from the repository on the IO dispatcher and keeps those whose database id
 * appears in the given array. The kept snippets are mapped to SnippetItem and the list is passed
 * to the callback.
 */
package com.server.auditor.ssh.client.interactors.snippets

import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.repositories.SnippetDBRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchSnippetItemsByIdArrayInteractor(
    private val snippetDBRepository: SnippetDBRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: SnippetsCallback
) {

    interface SnippetsCallback {
        fun onSnippetsFetched(snippets: List<SnippetItem>)
    }

    suspend fun fetchSnippets(ids: LongArray) {
        val dbItems = withContext(ioDispatcher) {
            snippetDBRepository
                .getAllSnippetsList()
        }
        // Output follows repository order. ids.contains scans the whole array once per snippet,
        // and ids matching no snippet are simply absent from the result.
        val snippets: List<SnippetItem> = dbItems
            .filter { ids.contains(it.idInDatabase) }
            .map { SnippetItem(it.title, it.expression, it.idInDatabase, it.packageId) }
        callback.onSnippetsFetched(snippets)
    }

}
