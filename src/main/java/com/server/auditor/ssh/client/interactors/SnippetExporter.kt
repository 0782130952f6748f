package com.server.auditor.ssh.client.interactors

import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.repositories.SnippetDBRepository
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker

/**
 * The team's public keys as authorized_keys lines: copied, or put into a snippet that adds them
 * on a host. One snippet per label: a second export rewrites the first. Exports are not tracked.
 */
class SnippetExporter(
    private val snippetDBRepository: SnippetDBRepository,
    @Suppress("UNUSED_PARAMETER") avoAnalytics: AnalyticsTracker,
    private val callback: Callback
) {
    interface Callback {
        fun onAuthorizedKeysBufferReady(bufferToCopy: CharSequence)
        fun onExportingSnippetCreated()
        fun onExportingSnippetUpdated()
    }

    fun copyKeys(publicKeysByDevices: TeamPublicKeysByDevices) {
        callback.onAuthorizedKeysBufferReady(authorizedKeys(publicKeysByDevices))
    }

    /** The script's %1$s takes the authorized_keys lines. */
    fun exportToSnippet(script: String, label: String, publicKeysByDevices: TeamPublicKeysByDevices) {
        val snippet = SnippetDBModel(label, String.format(script, authorizedKeys(publicKeysByDevices)))
        val existing = snippetDBRepository.getAllSnippets().firstOrNull { it.title == label }
        if (existing != null) {
            snippet.idInDatabase = existing.idInDatabase
            snippet.idOnServer = existing.idOnServer
        }
        snippetDBRepository.saveSnippet(snippet)
        if (existing != null) callback.onExportingSnippetUpdated() else callback.onExportingSnippetCreated()
    }

    /** The keys the devices have sent so far, one a line; a pending device has none. */
    private fun authorizedKeys(publicKeysByDevices: TeamPublicKeysByDevices): String =
        publicKeysByDevices.publicKey.mapNotNull { it.publicKey }.joinToString("\n")
}
