package com.server.auditor.ssh.client.models

/**
 * A snippet as a connection runs it at start-up.
 */
data class SnippetItem(
    val title: String?,
    val expression: String?,
    val localId: Long,
    val packageId: Long?
) {
    /** The command text the session types. */
    val script: String?
        get() = expression

    /** Sent with Enter when typed; otherwise left at the prompt. */
    var isExecute: Boolean = true

    var isShared: Boolean = false
}
