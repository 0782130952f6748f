/*
 * Reads the stored account user type from a key-value store, switching to the injected IO
 * dispatcher for the lookup.
 */
package com.server.auditor.ssh.client.repositories.account

import com.server.auditor.ssh.client.app.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AccountUserTypeLocalInfoRepository(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher
) {

    suspend fun readAccountUserType() = withContext(ioDispatcher) {
        // Both the default and the elvis yield an empty string, so callers never get null when the
        // key is unset.
        insensitiveKeyValueRepository.getString(KEY_ACCOUNT_USER_TYPE, "") ?: ""
    }

    companion object {
        private const val KEY_ACCOUNT_USER_TYPE = "key_account_user_type"
    }
}
