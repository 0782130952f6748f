package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.database.models.SnippetDBModel

/**
 * A snippet as a connection runs it at start-up.
 */
data class SnippetItem(
    val title: String?,
    val expression: String?,
    val localId: Long,
    var packageId: Long?
) {
    constructor(snippet: SnippetDBModel) : this(snippet.title, snippet.expression, snippet.idInDatabase, snippet.packageId)

    /** A one-off command, titled by itself, that a connection runs at start-up. */
    constructor(expression: String?, localId: Long) : this(expression, expression, localId, null)

    val id: Long
        get() = localId

    /** The command text the session types. */
    val script: String?
        get() = expression

    /** Sent with Enter when typed; otherwise left at the prompt. */
    var isExecute: Boolean = true

    var isShared: Boolean = false

    /** The snippet leaves its package, as it does when it is stored outside it. */
    fun clearPackage() {
        packageId = null
    }
}
