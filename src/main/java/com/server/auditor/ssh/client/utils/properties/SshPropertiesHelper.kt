/*
 * Builds the effective ssh settings of a group by walking from that group up through its parents.
 * For most fields, the nearest group whose config sets a value wins. groupsUp supplies the lazy
 * walk and toIdentity turns an identity row into the model; TelnetPropertiesHelper uses both as
 * well.
 */
package com.server.auditor.ssh.client.utils.properties

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.properties.SshProperties

/**
 * The ssh settings a group hands its hosts: each value comes from the group's own ssh config or,
 * where that sets none, from the nearest parent group's.
 */
object SshPropertiesHelper {

    /**
     * Groups with no ssh config id, or whose config row is missing, are skipped. Mosh, its server
     * command and agent forwarding are read only from the first config found and never looked up
     * further; the other fields are filled one by one. Example: if the group's config has no port
     * but charset UTF-8, and its parent's has port 2222, the result gets port 2222 and charset
     * UTF-8.
     */
    @JvmStatic
    fun getSshProperties(groupId: Long): SshProperties {
        val app = App.getInstance()
        val result = SshProperties()
        var configFound = false
        for (group in groupsUp(groupId)) {
            val config = group.sshConfigId?.let { app.sshConfigDBAdapter.getItemByLocalId(it) } ?: continue
            if (!configFound) {
                configFound = true
                result.isUseMosh = config.isUseMosh
                result.useMoshCustomCommand = config.moshServerCommand
                result.isUseAgentForwarding = config.isUseAgentForwarding
            }
            result.port = result.port ?: config.port
            result.colorScheme = result.colorScheme ?: config.colorScheme
            result.charset = result.charset ?: config.charset
            result.fontSize = result.fontSize ?: config.fontSize
            result.environmentVariables = result.environmentVariables ?: config.environmentVariables
            // A link whose identity row is missing yields null here, so a higher group may still
            // supply the identity.
            result.identity = result.identity ?: app.sshConfigIdentityDBAdapter
                .findItemBySshConfigId(config.idInDatabase)
                ?.let { toIdentity(app.identityDBAdapter.getItemByLocalId(it.identityId)) }
            result.startupSnippet = result.startupSnippet ?: config.startupSnippetId
                ?.let { app.snippetDBAdapter.getItemByLocalId(it.toLong()) }
                ?.let { SnippetItem(it.title, it.expression, it.idInDatabase, it.packageId) }
        }
        return result
    }

    /** The group and then each parent group above it, read as they are walked. */
    @JvmStatic
    fun groupsUp(groupId: Long): Sequence<GroupDBModel> {
        val groups = App.getInstance().groupDBAdapter
        // An unknown groupId gives an empty sequence. The walk ends at a group with no parent id
        // or whose parent row is missing.
        return generateSequence(groups.getItemByLocalId(groupId)) { group -> group.parentGroupId?.let { groups.getItemByLocalId(it) } }
    }

    @JvmStatic
    fun toIdentity(model: IdentityDBModel?): Identity? = model?.let {
        // A biometric key id takes precedence over the ssh key id. The key is null when neither id
        // is set or when the key row is missing.
        val sshKey = (it.biometricKeyId ?: it.sshKeyId)?.let { keyId ->
            App.getInstance().sshKeyDBAdapter.getItemByLocalId(keyId)
        }
        Identity(it.title, it.username, it.password, sshKey, it.idInDatabase, it.isVisible).apply { isShared = it.isShared }
    }
}
