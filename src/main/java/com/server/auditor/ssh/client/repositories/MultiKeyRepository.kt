package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract

/** The team's multi keys in the database; a change is kept for the next sync. */
class MultiKeyRepository(
    private val multiKeyDBAdapter: MultiKeyDBAdapter,
    private val multiKeyApiAdapter: ApiAdapterAbstract<MultiKeyDBModel>
) {
    /** Gives the multi key with this local id a new username; false when there is no such key. */
    fun saveMultiKey(multiKeyId: Long, username: String): Boolean {
        val multiKey = multiKeyDBAdapter.getItemByLocalId(multiKeyId) ?: return false
        multiKey.username = username
        return multiKeyApiAdapter.putItem(multiKey) > 0
    }
}
