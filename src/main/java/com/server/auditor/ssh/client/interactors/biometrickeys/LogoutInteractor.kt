package com.server.auditor.ssh.client.interactors.biometrickeys

import com.server.auditor.ssh.client.repositories.LogoutTask

/**
 * Signs out through the sync service and reports whether the account was logged out.
 */
class LogoutInteractor(
    private val logoutTask: LogoutTask,
    private val callback: LogoutCallback
) {

    interface LogoutCallback {
        fun onSuccess()
        fun onFailed()
    }

    suspend fun logout(keepKeys: Boolean) {
        if (logoutTask.awaitLogout(keepKeys) is LogoutTask.LogoutResult.LoggedOut) {
            callback.onSuccess()
        } else {
            callback.onFailed()
        }
    }
}
