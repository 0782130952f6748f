package com.server.auditor.ssh.client.synchronization.api.models.newcrypto

import com.server.auditor.ssh.client.synchronization.retrofit.PagingMeta

/** A device that has not moved to the new encryption yet. */
data class StaleDeviceObject(val id: Int, val name: String)

data class StaleDeviceItemWithMeta(val objects: List<StaleDeviceObject>, val meta: PagingMeta)

/** A team member who has not moved to the new encryption yet. */
data class StaleMemberObject(val id: Int, val email: String)

data class StaleMemberItemWithMeta(val objects: List<StaleMemberObject>, val meta: PagingMeta)
