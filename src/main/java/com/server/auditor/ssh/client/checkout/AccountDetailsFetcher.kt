package com.server.auditor.ssh.client.checkout

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.remote.UserProfileApiRepository

/**
 * Refreshes the account from the cloud API after a purchase or a trial decision: stores the
 * account's expired-screen type (removed when the account has none) and reports "success",
 * "offline" or "failed" on AppSettings' bulk-account result, which the trial screens observe.
 */
class AccountDetailsFetcher(private val keyValueRepository: KeyValueRepository) {

    suspend fun fetchAccountDetails() {
        val result = ServiceLocator.instance.ownerStore.requestBulkAccount()
        if (result is UserProfileApiRepository.UserProfileResult.Success) {
            val screenType = result.bulkAccountResponse.account?.expiredScreenType
            keyValueRepository.edit().apply {
                if (screenType.isNullOrEmpty()) remove(EXPIRED_SCREEN_TYPE) else putString(EXPIRED_SCREEN_TYPE, screenType)
            }.apply()
            AppSettings.getInstance().bulkAccountResult.postValue("success")
        } else {
            val status = if (result is UserProfileApiRepository.UserProfileResult.NetworkError) "offline" else "failed"
            AppSettings.getInstance().bulkAccountResult.postValue(status)
        }
    }

    private companion object {
        const val EXPIRED_SCREEN_TYPE = "expired_screen_type"
    }
}
