/*
 * A thin suspend wrapper that sends the logout request through the sync REST interface and returns
 * the raw Retrofit response.
 */
package com.server.auditor.ssh.client.repositories.logout

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface

import retrofit2.Response

internal suspend fun logoutCoroutine(
    syncRestInterface: SyncRestInterface
): Response<Void> {
    return syncRestInterface.logoutNew()
}
