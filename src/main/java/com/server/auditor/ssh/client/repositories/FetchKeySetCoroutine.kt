/*
 * Suspending wrapper that calls fetchMyEncryptedKeySet on the given interface and returns the
 * Retrofit response without checking its status.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

internal suspend fun fetchKeySetCoroutine(
    sri: SyncRestInterface
): Response<EncryptedPersonalKeySet> = sri.fetchMyEncryptedKeySet()
