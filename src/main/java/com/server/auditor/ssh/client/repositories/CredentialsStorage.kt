/*
 * Stores the four credential fields as UTF-8 bytes under fixed storage keys and reads them back as
 * strings. clear removes all four entries, and isAutoConnect needs both the access key and the
 * secret key to be non-empty.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.aws.regions.AwsCredentials
import com.server.auditor.ssh.client.keystorage.KeyValueStorage

/**
 * The S3 credentials kept in the encrypted storage, under the same keys AwsCredentialsViewModel
 * reads and writes.
 */
class CredentialsStorage(private val storage: KeyValueStorage) {
    fun save(credentials: AwsCredentials) {
        storage.put(ACCESS_KEY, credentials.accessKey.toByteArray(Charsets.UTF_8))
        storage.put(SECRET_KEY, credentials.secretKey.toByteArray(Charsets.UTF_8))
        storage.put(BUCKET_NAME, credentials.bucketName.toByteArray(Charsets.UTF_8))
        storage.put(REGION_NAME, credentials.region.toByteArray(Charsets.UTF_8))
    }

    fun load() = AwsCredentials(read(ACCESS_KEY), read(SECRET_KEY), read(REGION_NAME), read(BUCKET_NAME))

    fun clear() = listOf(ACCESS_KEY, SECRET_KEY, BUCKET_NAME, REGION_NAME).forEach { storage.remove(it) }

    /**
     * Saved keys are what the form connects with again.
     */
    fun isAutoConnect() = read(ACCESS_KEY).isNotEmpty() && read(SECRET_KEY).isNotEmpty()

    /**
     * A missing key yields the empty default array, so an unsaved field loads as an empty string
     * rather than null.
     */
    private fun read(key: String) = String(storage.getByteArray(key, ByteArray(0)), Charsets.UTF_8)

    /**
     * Storage key names, one per field; save, load and clear all use these same four.
     */
    private companion object {
        const val ACCESS_KEY = "613537C447A8182B3109229DB0C8"
        const val SECRET_KEY = "61CEEB4A59130A82D768BC147474"
        const val BUCKET_NAME = "6177735F73335F6275636B65745F6E616D65"
        const val REGION_NAME = "6177735F73335F726567696F6E5F6E616D65"
    }
}
