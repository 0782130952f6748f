package com.server.auditor.ssh.client.models.connections

import com.server.auditor.ssh.client.fragments.history.ConnectionStatus
import com.server.auditor.ssh.client.icons.OsIconProvider
import com.server.auditor.ssh.client.models.ActiveConnection
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties

/**
 * Something the app can connect to: an address with the ssh, telnet or local settings to use.
 */
abstract class Connection(
    var host: String?,
    var alias: String?,
    var sshProperties: SshProperties?,
    var telnetProperties: TelnetProperties?,
    var localProperties: LocalProperties?,
    var osModelType: OsIconProvider.HostOsModelType,
    var backspaceType: Int
) {
    var id: Long = -1L
    var hostId: Long? = null

    /** The id its live session is kept under; null until it connects. */
    @get:JvmName("getUUID")
    @set:JvmName("setUUID")
    var uuid: String? = null

    /** The command a terminal opened from the file browser runs, and whether it edits a file for it. */
    var sftpCommand: String? = null
    var isSftpEdit: Boolean = false
    var isQuickSftpEdit: Boolean = false

    /** How its session went, and the error it ended with, as the history shows them. */
    var connectionStatus: ConnectionStatus? = null
    var errorMessage: String? = null

    val type: ConnectionType
        get() = when {
            localProperties != null -> ConnectionType.local
            sshProperties != null && telnetProperties != null -> ConnectionType.both_ssh_telnet
            sshProperties != null -> ConnectionType.ssh
            telnetProperties != null -> ConnectionType.telnet
            else -> ConnectionType.none
        }

    val hostType: HostType
        get() = if (localProperties != null) HostType.local else HostType.remote

    val charset: String?
        get() = (localProperties ?: sshProperties ?: telnetProperties)?.charset

    val safeSshProperties: SshProperties
        get() = sshProperties ?: SshProperties()

    val safeTelnetProperties: TelnetProperties
        get() = telnetProperties ?: TelnetProperties()

    /** A copy to start another session with: its own properties, so changing them leaves this one as it is. */
    fun cloneConnection(): Connection = ActiveConnection(this).also {
        it.sshProperties = sshProperties?.let(::SshProperties)
        it.telnetProperties = telnetProperties?.let(::TelnetProperties)
        it.localProperties = localProperties?.let(::LocalProperties)
        it.uuid = uuid
        it.sftpCommand = sftpCommand
        it.isSftpEdit = isSftpEdit
        it.isQuickSftpEdit = isQuickSftpEdit
    }
}
