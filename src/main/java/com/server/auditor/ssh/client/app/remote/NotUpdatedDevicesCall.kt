/*
 * Wraps the devices request as a suspend call object, so callers invoke it like a function and
 * receive the raw Retrofit response.
 */
package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceItemWithMeta
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

class NotUpdatedDevicesCall(val syncRestInterface: SyncRestInterface) {

    suspend operator fun invoke(): Response<StaleDeviceItemWithMeta> {
        // The arguments 0 and 50 are fixed, so every call sends the same values.
        return syncRestInterface.requestNotUpdatedDevices(0, 50)
    }
}
