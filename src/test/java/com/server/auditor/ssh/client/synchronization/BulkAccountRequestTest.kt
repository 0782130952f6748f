/*
 * Calls requestBukAccountApiBlocking against the local account server, through a repository whose
 * key provider returns whatever key the test passes. Three cases are checked. A key the server
 * knows gives the account's profile, a key it refuses gives an error carrying 401, and no key
 * gives NotAuthorized.
 */
package com.server.auditor.ssh.client.synchronization

import accountserver.AccountServerRule
import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.app.remote.UserProfileApiRepository
import com.server.auditor.ssh.client.app.remote.UserProfileApiRepository.UserProfileResult
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-in account's profile, requested from the local account server. */
@RunWith(RobolectricTestRunner::class)
class BulkAccountRequestTest {

    @get:Rule
    val server = AccountServerRule()

    /**
     * runBlocking waits for the suspend call, and the provider lambda hands the repository the
     * given key, or null.
     */
    private fun request(key: ApiKey?) = runBlocking {
        requestBukAccountApiBlocking(UserProfileApiRepository(SyncRestInterfaceProvider { key }, Dispatchers.IO, Gson()))
    }

    @Test
    fun profileOfTheStoredKeyAndItsRefusals() {
        val account = server.accounts.create("user@example.com", "id-1", "c2FsdA==", "0abc")

        val result = request(ApiKey("user@example.com", account.apiKey, "c2FsdA==", "aG1hYw=="))
        assertEquals("user@example.com", (result as UserProfileResult.Success).bulkAccountResponse.account?.email)

        // Same email, but with a key the server never issued.
        assertEquals(UserProfileResult.Error(401), request(ApiKey("user@example.com", "wrong", "c2FsdA==", "aG1hYw==")))
        assertEquals(UserProfileResult.NotAuthorized, request(null))
    }
}
