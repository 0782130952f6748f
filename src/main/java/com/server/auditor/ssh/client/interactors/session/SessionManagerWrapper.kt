package com.server.auditor.ssh.client.interactors.session

import com.valmenex.termius.libtermius.wrappers.SessionManager

/**
 * What a sign-in does to the open sessions: those opened before it, under the keys it replaces,
 * are closed.
 */
class SessionManagerWrapper(private val sessionManager: SessionManager) {
    fun clearSession() {
        sessionManager.disconnectAllTerminalSessions()
        sessionManager.disconnectAllSftpSessions()
    }
}
