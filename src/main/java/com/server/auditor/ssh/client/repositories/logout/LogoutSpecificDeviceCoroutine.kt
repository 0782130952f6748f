/*
 * A suspend wrapper that asks the server, through the sync REST interface, to log out the device
 * with this id, returning the raw response.
 */
package com.server.auditor.ssh.client.repositories.logout

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface

import retrofit2.Response

internal suspend fun logoutSpecificDeviceCoroutine(
    syncRestInterface: SyncRestInterface,
    deviceId: Int
): Response<Void> {
    return syncRestInterface.logoutSpecificDevice(deviceId)
}
