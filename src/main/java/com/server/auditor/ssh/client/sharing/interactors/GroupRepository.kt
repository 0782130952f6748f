package com.server.auditor.ssh.client.sharing.interactors

import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.repositories.GroupDBRepository
import com.server.auditor.ssh.client.repositories.groups.GroupLocalSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The team's default shared group: the shared root group under the default title found on this device, or a new root group
 * saved and shared under that title when there is none.
 */
class GroupRepository(
    private val localSource: GroupLocalSource,
    private val groupDBRepository: GroupDBRepository,
    private val listener: GroupRepositoryListener
) {
    interface GroupRepositoryListener {
        fun onGroupSelected(group: GroupDBModel)
        fun onGroupCreated()
    }

    private var defaultGroup: GroupDBModel? = null

    suspend fun findDefaultSharedGroup() {
        defaultGroup = groupDBRepository.listAvailableSharedGroups().firstOrNull { it.title == localSource.defaultGroupTitle }
        defaultGroup?.let(listener::onGroupSelected)
    }

    suspend fun createDefaultSharedGroup() {
        if (defaultGroup != null) return
        val group = withContext(Dispatchers.IO) {
            groupDBRepository.saveGroup(GroupDBModel(localSource.defaultGroupTitle, null, null, null))
        }
        if (!localSource.share(group)) return
        defaultGroup = group
        listener.onGroupSelected(group)
        listener.onGroupCreated()
    }
}
