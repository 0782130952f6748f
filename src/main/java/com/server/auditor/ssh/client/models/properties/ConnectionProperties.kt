package com.server.auditor.ssh.client.models.properties

import com.server.auditor.ssh.client.models.SnippetItem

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

    /** The snippet the session types once it starts; only ssh and local hosts have one. */
    open val startupSnippet: SnippetItem?
        get() = null
}
