package com.server.auditor.ssh.client.models.properties

import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.proxy.Proxy

/**
 * Settings of a network connection: port and the identity it signs in with.
 */
open class ConnectionRemoteProperties(
    colorScheme: String?,
    charset: String?,
    dbId: Long?,
    var port: Int?,
    var identity: Identity?,
    fontSize: Int? = null
) : ConnectionProperties(colorScheme, charset, dbId) {

    init {
        this.fontSize = fontSize
    }

    val user: String?
        get() = identity?.username

    val password: String?
        get() = identity?.password

    val sshKey: SshKeyDBModel?
        get() = identity?.sshKey

    /** The port, or the protocol's usual one (22, telnet 23) when none is set. */
    val portOrDefaultValue: Int
        get() = port ?: if (this is TelnetProperties) 23 else 22

    /** The proxy the connection goes through; only ssh has one. */
    open val proxy: Proxy?
        get() = null
}
