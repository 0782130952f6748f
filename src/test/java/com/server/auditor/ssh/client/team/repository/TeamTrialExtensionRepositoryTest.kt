package com.server.auditor.ssh.client.team.repository

import accountserver.AccountServer
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The team trial extension is asked of the account server, which refuses it on the free plan with its reason. */
@RunWith(RobolectricTestRunner::class)
class TeamTrialExtensionRepositoryTest {
    private lateinit var server: AccountServer

    @Before
    fun setUp() {
        server = AccountServer.start("127.0.0.1")
        System.setProperty("sync.api.url", server.restUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty("sync.api.url")
        server.close()
    }

    @Test
    fun onTheFreePlanTheExtensionFailsWithTheServersReason() {
        val account = server.accounts.create("owner@example.com", "id-1", "c2FsdA==", "0abc")
        ApiKey("owner@example.com", account.apiKey, "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().keyValueStorage)

        val result = runBlocking { TeamTrialExtensionRepository().requestTeamTrialExtension() }

        assertEquals(TeamTrialExtensionRepository.ExtensionResult.Failed("Not available on the Free plan"), result)
    }
}
