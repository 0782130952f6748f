/*
 * Builds the DeviceModel sent at sign-in from the settings' device name, the board name, the
 * helper's token, type and versions, and the push token stored as bytes.
 */
package com.server.auditor.ssh.client.repositories.device

import android.os.Build
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.keystorage.KeyValueStorage
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.DeviceModel

/** Describes this device to the sign-in service, with the push token kept in the storage. */
class AuthStorage(
    private val mobileDeviceHelper: MobileDeviceHelper,
    private val keyValueStorage: KeyValueStorage
) {
    /**
     * With no stored push token, the empty default array or a null gives an empty string; the last
     * argument is always true.
     */
    fun getDeviceInfo(): DeviceModel = DeviceModel(
        AppSettings.getInstance().deviceName,
        Build.BOARD,
        mobileDeviceHelper.getToken(),
        keyValueStorage.get(PUSH_TOKEN_KEY, ByteArray(0))?.toString(Charsets.UTF_8).orEmpty(),
        mobileDeviceHelper.getType(),
        mobileDeviceHelper.getOsVersion(),
        mobileDeviceHelper.getAppVersion(),
        true
    )

    private companion object {
        const val PUSH_TOKEN_KEY = "fcm_push_token"
    }
}
