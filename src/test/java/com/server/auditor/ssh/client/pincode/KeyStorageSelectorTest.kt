package com.server.auditor.ssh.client.pincode

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.keystorage.AppLockedException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyStore

/** Which storage keeps the app lock's secrets: the one that wrote them, and never a plain one over encrypted data. */
@RunWith(RobolectricTestRunner::class)
class KeyStorageSelectorTest {
    private val repository = KeyValueRepository(RuntimeEnvironment.getApplication().getSharedPreferences("app_lock", Context.MODE_PRIVATE))
    private val hostKeyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null) }

    @Test
    fun withoutAWorkingKeyStoreAnEmptyStorageStaysPlainForGood() {
        // The host's key store makes no Android key store keys, so the encrypted storage fails while nothing is stored.
        val storage = KeyStorageSelector().selectStorage(hostKeyStore, repository, 28)
        assertTrue(storage is Base64KeyValueStorage)
        storage.put("pin", byteArrayOf(1, 2, 3))
        assertEquals(0, repository.getInt("applock_storage_api_int", -1))

        val again = KeyStorageSelector().selectStorage(hostKeyStore, repository, 30)
        assertTrue(again is Base64KeyValueStorage)
        assertArrayEquals(byteArrayOf(1, 2, 3), again.get("pin", ByteArray(0)))
    }

    @Test(expected = AppLockedException::class)
    fun storedEncryptedDataIsNotReadWithoutTheKeyStore() {
        repository.edit().putInt("applock_storage_api_int", 28).putString("pin", "sealed").commit()
        KeyStorageSelector().selectStorage(null, repository, 28)
    }
}
