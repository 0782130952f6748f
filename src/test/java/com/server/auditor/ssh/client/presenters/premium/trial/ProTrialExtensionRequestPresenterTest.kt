package com.server.auditor.ssh.client.presenters.premium.trial

import accountserver.AccountServer
import android.os.Looper
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.login.ProTrialExtensionView
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The trial extension screen asks the account server to extend the trial and routes on its answer. */
@RunWith(RobolectricTestRunner::class)
class ProTrialExtensionRequestPresenterTest {
    private var server: AccountServer? = null
    private val calls = mutableListOf<String>()

    private val view = object : ProTrialExtensionView {
        override fun initView() { calls.add("initView") }
        override fun navigateToPlanOverviewScreen() { calls.add("planOverview") }
        override fun navigateToSuccessScreen(extendedUntilDate: Calendar) { calls.add("success") }
        override fun completeProgressView() { calls.add("progressCompleted") }
        override fun showExtensionNotAllowedMessage() { calls.add("notAllowed") }
        override fun navigateToErrorScreen() { calls.add("error") }
        override fun finishFlow() { calls.add("finish") }
    }

    @Before
    fun setUp() {
        val server = AccountServer.start("127.0.0.1").also { server = it }
        System.setProperty("sync.api.url", server.restUrl())
        val account = server.accounts.create("user@example.com", "id-1", "c2FsdA==", "0abc")
        ApiKey("user@example.com", account.apiKey, "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().keyValueStorage)
    }

    @After
    fun tearDown() {
        System.clearProperty("sync.api.url")
        server?.close()
    }

    private fun openScreenAndWait(expectedCalls: Int) {
        ProTrialExtensionRequestPresenter().attachView(view)
        val deadline = System.currentTimeMillis() + 10_000
        while (calls.size < expectedCalls && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun onTheFreePlanTheExtensionIsRefusedAndThePlanOverviewReturns() {
        openScreenAndWait(3)

        assertEquals(listOf("initView", "notAllowed", "planOverview"), calls)
    }

    @Test
    fun whenTheServerCannotBeReachedTheErrorScreenOpens() {
        server?.close()

        openScreenAndWait(2)

        assertEquals(listOf("initView", "error"), calls)
    }
}
