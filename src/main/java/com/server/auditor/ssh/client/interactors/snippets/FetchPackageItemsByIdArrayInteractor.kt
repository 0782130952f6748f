/*
 * Loads every package from the repository on the IO dispatcher and keeps those whose database id
 * appears in the given array. Each kept package becomes a PackageItem with its snippet count
 * filled in, and the finished list goes to the callback.
 */
package com.server.auditor.ssh.client.interactors.snippets

import com.server.auditor.ssh.client.models.PackageItem
import com.server.auditor.ssh.client.repositories.PackageDBRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchPackageItemsByIdArrayInteractor(
    private val packageDBRepository: PackageDBRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: PackagesCallback
) {

    interface PackagesCallback {
        fun onPackagesFetched(packages: List<PackageItem>)
    }

    suspend fun fetchPackages(ids: LongArray) {
        val dbItems = withContext(ioDispatcher) {
            packageDBRepository.getAllPackages()
        }
        // The list follows repository order, not the order of ids. A duplicate id adds nothing,
        // and an empty array still reaches the callback as an empty list.
        val packages = dbItems
            .filter { ids.contains(it.idInDatabase) }
            .map { PackageItem(it.idInDatabase, it.label, it.isShared) }
            .onEach { it.snippetsCount = packageDBRepository.getSnippetsCountByPackageId(it.id) }
        callback.onPackagesFetched(packages)
    }

}
