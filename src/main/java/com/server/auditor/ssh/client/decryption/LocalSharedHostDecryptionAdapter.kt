package com.server.auditor.ssh.client.decryption

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.security.ItemEncryptor
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData

/**
 * Opens the team's shared hosts from the server with the team key and turns them into host rows.
 */
class LocalSharedHostDecryptionAdapter(private val encryptor: ItemEncryptor) {

    fun toHostModels(hosts: List<HostFullData>): List<HostDBModel> = hosts.map {
        encryptor.decrypt(it, HostFullData::class.java)
        (it.content?.let { content -> ServiceLocator.instance.getGson().fromJson(content, HostDBModel::class.java) }
            ?: HostDBModel(null, null, null, null, null, null)).apply {
            idOnServer = it.id.toLong()
            isShared = it.shared ?: true
        }
    }
}
