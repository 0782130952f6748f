package com.server.auditor.ssh.client.models.properties

/**
 * Settings every connection kind has: colour scheme, charset, and the local id of the config row
 * they were read from.
 */
open class ConnectionProperties(
    var colorScheme: String?,
    var charset: String?,
    var dbId: Long?
) {
    var isNeedShowTerminal: Boolean = true
}
