package com.server.auditor.ssh.client.models.properties

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.utils.properties.SshPropertiesHelper

/**
 * Settings every connection kind has: colour scheme, charset, font size, and the local id of the config row
 * they were read from.
 */
open class ConnectionProperties(
    var colorScheme: String?,
    var charset: String?,
    var dbId: Long?
) {
    var isNeedShowTerminal: Boolean = true
    var fontSize: Int? = null

    /** Charset of the group's config of this protocol, or of the nearest parent group that sets one. */
    fun getMergedCharset(groupId: Long): String? = getMergedGroupValue(groupId, { it.charset }, { it.charset })

    fun getMergedColorScheme(groupId: Long): String? = getMergedGroupValue(groupId, { it.colorScheme }, { it.colorScheme })

    fun getMergeFontSize(groupId: Long): Int? = getMergedGroupValue(groupId, { it.fontSize }, { null })

    private fun <V> getMergedGroupValue(
        groupId: Long,
        sshValue: (SshRemoteConfigDBModel) -> V?,
        telnetValue: (TelnetRemoteConfigDBModel) -> V?
    ): V? {
        val app = App.getInstance()
        return SshPropertiesHelper.groupsUp(groupId).mapNotNull { group ->
            if (this is TelnetProperties) {
                group.telnetConfigId?.let { app.telnetConfigDBAdapter.getItemByLocalId(it) }?.let(telnetValue)
            } else {
                group.sshConfigId?.let { app.sshConfigDBAdapter.getItemByLocalId(it) }?.let(sshValue)
            }
        }.firstOrNull { it != "" }
    }

    /** The snippet the session types once it starts; only ssh and local hosts keep one. */
    open var startupSnippet: SnippetItem?
        get() = null
        set(value) {}
}
