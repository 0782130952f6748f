package com.server.auditor.ssh.client.models.properties

import com.server.auditor.ssh.client.models.Identity

/**
 * Settings of a network connection: port and the identity it signs in with.
 */
open class ConnectionRemoteProperties(
    colorScheme: String?,
    charset: String?,
    dbId: Long?,
    var port: Int?,
    var identity: Identity?
) : ConnectionProperties(colorScheme, charset, dbId) {

    val user: String?
        get() = identity?.username
}
