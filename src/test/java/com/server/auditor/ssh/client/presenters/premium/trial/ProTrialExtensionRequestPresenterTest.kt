/*
 * Each test attaches a fresh presenter to a recording view, waits until a set number of view calls
 * have arrived, and then compares their exact order. Before each test, setUp signs in through the
 * account server rule. One test lets the server answer for the free plan. The other closes the
 * rule's server first, so only the error screen follows initView.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import accountserver.AccountServerRule
import android.os.Looper
import com.server.auditor.ssh.client.login.ProTrialExtensionView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The trial extension screen asks the account server to extend the trial and routes on its answer. */
@RunWith(RobolectricTestRunner::class)
class ProTrialExtensionRequestPresenterTest {
    @get:Rule
    val server = AccountServerRule()
    /**
     * Method names in the order the presenter called them; a test reads the list once enough
     * entries exist.
     */
    private val calls = mutableListOf<String>()

    private val view = object : ProTrialExtensionView {
        override fun initView() { calls.add("initView") }
        override fun navigateToPlanOverviewScreen() { calls.add("planOverview") }
        // The date is dropped; only the choice of the success screen is recorded.
        override fun navigateToSuccessScreen(extendedUntilDate: Calendar) { calls.add("success") }
        override fun completeProgressView() { calls.add("progressCompleted") }
        override fun showExtensionNotAllowedMessage() { calls.add("notAllowed") }
        override fun navigateToErrorScreen() { calls.add("error") }
        override fun finishFlow() { calls.add("finish") }
    }

    @Before
    fun setUp() {
        server.signIn(loggedIn = false)
    }

    /**
     * Pumps the main looper every 20 ms until expectedCalls entries exist or 10 seconds pass. On
     * timeout it returns quietly, and the assertion then shows what did arrive. For example, a
     * wait for 3 stops after initView, notAllowed and planOverview.
     */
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
        // Closing the server before the screen opens makes the extension request fail.
        server.server.close()

        openScreenAndWait(2)

        assertEquals(listOf("initView", "error"), calls)
    }
}
