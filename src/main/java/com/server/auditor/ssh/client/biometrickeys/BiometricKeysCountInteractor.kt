/*
 * Counts SSH keys that are not deleted and carry a biometric alias, reading them on the IO
 * dispatcher and handing the count to the callback; the blocking method runs the same path under
 * runBlocking for callers outside a coroutine.
 */
package com.server.auditor.ssh.client.biometrickeys

import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class BiometricKeysCountInteractor(
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: BiometricKeysCountCallback
) {

    suspend fun requestBiometricKeysCount() {
        val count = withContext(ioDispatcher) {
            sshKeyDBAdapter.getItemListWhichNotDeleted().filter { it.biometricAlias != null }.size
        }
        callback.onCountReady(count)
    }

    fun requestBiometricKeysCountBlocking() {
        runBlocking {
            requestBiometricKeysCount()
        }
    }

    interface BiometricKeysCountCallback {
        fun onCountReady(count: Int)
    }
}
