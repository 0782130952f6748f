package com.server.auditor.ssh.client.models

/**
 * A snippet as a connection runs it at start-up.
 */
data class SnippetItem(
    val title: String?,
    val expression: String?,
    val localId: Long,
    val packageId: Long?
)
