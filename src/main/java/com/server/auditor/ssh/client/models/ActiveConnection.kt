package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.icons.OsIconProvider
import com.server.auditor.ssh.client.models.connections.Connection
import com.server.auditor.ssh.client.utils.DateUtils2
import java.util.Date

/**
 * The connection of a live session: a copy of what was connected to, kept under the session id,
 * with what the session learns on the way (the original address when it runs through a host
 * chain and the remote shell history).
 */
class ActiveConnection(
    host: String?,
    alias: String?,
    connection: Connection?
) : Connection(
    host, alias, connection?.sshProperties, connection?.telnetProperties, connection?.localProperties,
    connection?.osModelType ?: OsIconProvider.HostOsModelType.none, connection?.backspaceType ?: 0
) {
    /** The address and port the user asked for, when the session connects through a local chain port. */
    var metaHostAddress: String? = null
    var metaPort: String? = null
    var historyCommands: List<String>? = null
    override val createdAt: String? = DateUtils2.formatDate(Date())

    init {
        serialProperties = connection?.serialProperties
    }

    constructor(connection: Connection) : this(connection.host, connection.alias, connection) {
        id = connection.id
        hostId = connection.hostId
        if (connection is ActiveConnection) {
            metaHostAddress = connection.metaHostAddress
            metaPort = connection.metaPort
        }
    }

    constructor(host: String?) : this(host, null, null)

}
