package com.server.auditor.ssh.client.synchronization.api.models

import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet

/** The key a device sends as "DeviceToken <key>", with the account's salts and key set. */
open class ApiKey(
    val username: String?,
    val key: String,
    val base64Salt: String?,
    val base64HMacSalt: String?
) {
    var personalKeySet: EncryptedPersonalKeySet? = null
}
