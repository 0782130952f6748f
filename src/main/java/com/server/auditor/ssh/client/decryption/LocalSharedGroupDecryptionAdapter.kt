/*
 * Turns the list of server groups into GroupContainers, one for one and in order. decrypt is
 * called on each item first. Its content is then parsed as JSON into a GroupDBModel with the app's
 * Gson. The server id and shared flag are then set on the model before it is wrapped.
 */
package com.server.auditor.ssh.client.decryption

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.security.ItemEncryptor
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData

/**
 * Opens the team's shared groups from the server with the team key and wraps them as group rows.
 */
class LocalSharedGroupDecryptionAdapter(private val encryptor: ItemEncryptor) {

    fun toGroupContainers(groups: List<GroupFullData>): List<GroupContainer> = groups.map {
        encryptor.decrypt(it, GroupFullData::class.java)
        GroupContainer((it.content?.let { content -> ServiceLocator.instance.getGson().fromJson(content, GroupDBModel::class.java) }
            ?: GroupDBModel(null as String?)).apply {
            idOnServer = it.id.toLong()
            // A null shared flag from the server counts as shared.
            isShared = it.shared ?: true
        })
    }
}
