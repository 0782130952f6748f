/*
 * Reads snippet packages and counts their snippets through the two database adapters; nothing here
 * writes.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel

class PackageDBRepository(
    private val packageDBAdapter: SnippetPackageDBAdapter,
    private val snippetDBAdapter: SnippetDBAdapter
) {
    fun getSnippetPackage(id: Long): SnippetPackageDBModel? = packageDBAdapter.getItemByLocalId(id)

    fun getAllPackages(): List<SnippetPackageDBModel> = packageDBAdapter.itemListWhichNotDeleted

    /**
     * Loads every snippet model of the package and takes the list size, so cost grows with the
     * package; an empty package gives 0.
     */
    fun getSnippetsCountByPackageId(id: Long): Int = snippetDBAdapter.getSnippetModelsByPackageId(id).size
}
