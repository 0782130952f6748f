/*
 * Adds nothing to the remote settings; the class only maps its config row id, colour scheme, font
 * size, charset, port and identity onto ConnectionRemoteProperties.
 */
package com.server.auditor.ssh.client.models.properties

import com.server.auditor.ssh.client.models.Identity

/**
 * The telnet settings of a host as read from its telnet_config row.
 */
open class TelnetProperties @JvmOverloads constructor(
    telnetConfigId: Long? = null,
    colorSchemeId: String? = null,
    fontSize: Int? = null,
    charsetId: String? = null,
    port: Int? = null,
    identity: Identity? = null
) : ConnectionRemoteProperties(colorSchemeId, charsetId, telnetConfigId, port, identity, fontSize) {

    /**
     * The copy gets a new Identity built from the original, so the copy and its source do not
     * share one Identity object.
     */
    constructor(properties: TelnetProperties) : this(
        properties.dbId, properties.colorScheme, properties.fontSize, properties.charset,
        properties.port, properties.identity?.let { Identity(it) }
    )
}
