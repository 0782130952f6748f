package com.server.auditor.ssh.client.app.interactor

import androidx.lifecycle.LiveData
import com.server.auditor.ssh.client.models.UserAccount

/**
 * The signed-in user's account status, rebuilt from the stored account preferences.
 */
interface TrialManager {
    fun refreshUserAccount()

    fun dispose()

    fun getAccountStatus(): LiveData<UserAccount>

    fun interface AccountCallback {
        fun onTrialExpired()
    }
}
