/*
 * Holds a local shell host's settings on top of ConnectionProperties, which keeps the config row
 * id as dbId; the secondary constructors build one from only a shell path or from another
 * LocalProperties.
 */
package com.server.auditor.ssh.client.models.properties

import com.server.auditor.ssh.client.models.SnippetItem

/**
 * The settings of a local shell host: the shell, its arguments and the start-up snippet.
 */
open class LocalProperties @JvmOverloads constructor(
    localConfigId: Long? = null,
    colorSchemeId: String? = null,
    charsetId: String? = null,
    override var startupSnippet: SnippetItem? = null,
    var localShellPath: String? = null,
    var shellArgs: String = ""
) : ConnectionProperties(colorSchemeId, charsetId, localConfigId) {

    /**
     * Only the shell path is set; ids, colour scheme, charset and snippet stay null and the shell
     * arguments empty.
     */
    constructor(localShellPath: String?) : this(null, null, null, null, localShellPath)

    constructor(properties: LocalProperties) : this(
        properties.dbId, properties.colorScheme, properties.charset, properties.startupSnippet,
        properties.localShellPath, properties.shellArgs
    )
}
