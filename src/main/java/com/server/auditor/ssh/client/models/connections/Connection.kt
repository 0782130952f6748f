package com.server.auditor.ssh.client.models.connections

import android.os.Binder
import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.fragments.history.ConnectionStatus
import com.server.auditor.ssh.client.icons.OsIconProvider
import com.server.auditor.ssh.client.models.ActiveConnection
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SerialProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.ConnectionProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import java.net.URI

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
) : Parcelable {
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

    /** When it was connected to, as the history writes dates. */
    open val createdAt: String? = null

    val type: ConnectionType
        get() = when {
            localProperties != null -> ConnectionType.local
            serialProperties != null -> ConnectionType.serial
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

    /** The USB serial device and line settings of a serial connection. */
    var serialProperties: SerialProperties? = null

    /** The ssh settings, made empty first when there are none. */
    fun getOrCreateSshPropertiesIfNotExist(): SshProperties = sshProperties ?: SshProperties().also { sshProperties = it }

    /** Sets (or, with null, drops) the settings of one protocol. */
    fun setConfig(type: ConnectionType, properties: ConnectionProperties?) {
        when (type) {
            ConnectionType.ssh -> sshProperties = properties as SshProperties?
            ConnectionType.telnet -> telnetProperties = properties as TelnetProperties?
            ConnectionType.local -> localProperties = properties as LocalProperties?
            else -> {}
        }
    }

    /** Keeps only the settings of the given protocol; the type follows from the settings kept. */
    fun setType(type: ConnectionType) {
        if (type != ConnectionType.ssh && type != ConnectionType.both_ssh_telnet) sshProperties = null
        if (type != ConnectionType.telnet && type != ConnectionType.both_ssh_telnet) telnetProperties = null
        if (type != ConnectionType.local) localProperties = null
        if (type != ConnectionType.serial) serialProperties = null
    }

    /** ssh://user@host:port (or telnet://, local://) of this connection. */
    val uri: URI
        get() {
            val scheme = when (type) {
                ConnectionType.telnet -> "telnet"
                ConnectionType.local -> "local"
                else -> "ssh"
            }
            val properties = if (type == ConnectionType.telnet) telnetProperties else sshProperties
            val user = properties?.identity?.username
            return URI(scheme, if (user.isNullOrEmpty()) null else user, host ?: "", properties?.port ?: -1, null, null, null)
        }

    /** Crosses to the app's own screens in this process by reference: a local Binder holds the object itself. */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStrongBinder(Holder(this))

    private class Holder(val connection: Connection) : Binder()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Connection> {
            override fun createFromParcel(source: Parcel) = (source.readStrongBinder() as Holder).connection
            override fun newArray(size: Int) = arrayOfNulls<Connection>(size)
        }
    }

    /** The colour scheme of the protocol in use (local, then ssh, then telnet settings). */
    var colorScheme: String?
        get() = (localProperties ?: sshProperties ?: telnetProperties)?.colorScheme
        set(value) {
            (localProperties ?: sshProperties ?: telnetProperties)?.colorScheme = value
        }
}
