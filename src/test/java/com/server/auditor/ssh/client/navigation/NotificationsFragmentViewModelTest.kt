/*
 * Seeds one in-app message on the local account server whose action and attributes make it an
 * access request. The message is loaded through the notifications view model, which is held in a
 * ViewModelStore. A view that records each button state and error as a string lets the test check
 * what the model told the screen, in order, after the grant is tapped: loading, then default, then
 * an error on row 0.
 */
package com.server.auditor.ssh.client.navigation

import accountserver.AccountServerRule
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.server.auditor.ssh.client.repositories.BellNotificationsWrapper
import com.server.auditor.ssh.client.ui.GrantAccessNotification
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A team member's access request from the cloud, granted from its row, that the service refuses. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentViewModelTest {
    @get:Rule
    val server = AccountServerRule()

    /**
     * Tries at most 200 times, 25 ms apart, so about 5 seconds in all, and runs main-looper work
     * before each check. On timeout it returns quietly, and the assertion after it fails instead.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun refusedAccessGrantMarksItsRow() {
        val account = server.signIn("owner@example.com")
        // The username attribute is what the model exposes as the requesting member's e-mail,
        // which is checked below.
        account.inAppMessages.add(mapOf(
            "id" to 3, "createdAt" to "2026-12-01T10:00:00Z", "title" to "Access request", "body" to "",
            "action" to "app-message://kex", "attributes" to mapOf("messageId" to 5, "username" to "member@example.com")
        ))

        val calls = mutableListOf<String>()
        // Kept in a store as a screen keeps it, and cleared with it at the end, so it reads no later test's messages.
        val store = ViewModelStore()
        val viewModel = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[NotificationsFragmentViewModel::class.java]
        viewModel.onViewCreated(object : NotificationsPresenter.NotificationsView {
            override fun initViews() {}
            override fun openTeamSurveyScreen(notificationId: Int, selectedEmojiId: Int, title: String, description: String) {}
            override fun openNewCryptoMigration(notificationId: Int) {}
            override fun showNetworkErrorMessage() { calls += "offline" }
            override fun setButtonState(position: Int, buttonState: ProgressButton.ButtonState) { calls += "$position ${buttonState.javaClass.simpleName}" }
            override fun showError(position: Int) { calls += "$position error" }
            override fun hideError(position: Int) {}
        })
        // Because collection runs on the main dispatcher, the flow's work happens when the looper
        // is idled in waitFor. The collector is cancelled before the store is cleared.
        val collector = CoroutineScope(Dispatchers.Main)
        viewModel.notifications.launchIn(collector)
        viewModel.onResume()
        // Empty while loading or on failure; otherwise the loaded notification rows.
        val rows = { (viewModel.notifications.value as? BellNotificationsWrapper.Result.Success)?.notifications.orEmpty() }
        waitFor { rows().isNotEmpty() }
        val request = rows().single() as GrantAccessNotification
        assertEquals("member@example.com", request.memberEmail)

        // Taps the grant on the only row, position 0, which is where the states and the error
        // below are reported.
        viewModel.onActionButtonClicked(request, null)
        waitFor { calls.contains("0 error") }
        collector.cancel()
        store.clear()
        // The exact list also shows that no offline message appeared and that the state did not
        // change again after the error.
        assertEquals(listOf("0 LoadingState", "0 DefaultState", "0 error"), calls)
    }
}
