/*
 * Attaching the presenter first lays out the sheet: initView, the three argument rows, the bottom
 * section, and then expansion to full height. The test then presses deactivate and, after the
 * refusal, retries, checking the button states and the error dialog each time. The view stores a
 * short tag for each call. idleUntil pumps the looper until a wanted tag appears. calls is cleared
 * before each step, so each assertion sees only the calls that step caused.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import accountserver.AccountServerRule
import android.os.Looper
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiredClarificationView
import com.server.auditor.ssh.client.widget.ProgressButton
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Deactivating the team trial from the clarification sheet: the shared data is asked of the account
 * server, which refuses it on the free plan, so the sheet's button returns and the error dialog offers a retry.
 */
@RunWith(RobolectricTestRunner::class)
class TeamTrialExpiredClarificationPresenterTest {
    @get:Rule
    val server = AccountServerRule()
    private val calls = mutableListOf<String>()

    private val view = object : TeamTrialExpiredClarificationView {
        override fun initView() { calls += "initView" }
        override fun closeFlow() { calls += "closeFlow" }
        override fun updateFirstArgumentVisibility(isVisible: Boolean) { calls += "first" }
        override fun updateSecondArgumentVisibility(isVisible: Boolean) { calls += "second" }
        override fun updateThirdArgumentVisibility(isVisible: Boolean) { calls += "third" }
        override fun updateBottomSectionVisibility(isVisible: Boolean) { calls += "bottom" }
        // The three image toggles record nothing, so they never appear in the expected lists.
        override fun updatePhoneImageVisibility(isVisible: Boolean) {}
        override fun updateDoggoImageVisibility(isVisible: Boolean) {}
        override fun updateDudeImageVisibility(isVisible: Boolean) {}
        // Records the state's simple class name, such as "button LoadingState", so the assertion
        // checks the kind of state rather than the instance.
        override fun updateDeactivateTeamButtonState(state: ProgressButton.ButtonState) { calls += "button " + state.javaClass.simpleName }
        override fun expandDialogToFullHeight() { calls += "expand" }
        override fun navigateToTrialExtensionDialog() { calls += "extension" }
        override fun navigateToErrorDialog() { calls += "error" }
        override fun navigateToChooseTeamPlanScreen() { calls += "plans" }
        override fun navigateBack() { calls += "back" }
    }

    @Before
    fun setUp() {
        server.signIn("owner@example.com", loggedIn = false)
    }

    /**
     * Runs at most 1500 rounds, each advancing looper time by 20 ms (30 s in total) and sleeping 5
     * ms so background work can finish. If done() never holds, it returns without failing and
     * leaves the report to the assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (step in 1..1500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    @Test
    fun aRefusedDeactivationReturnsTheButtonAndOffersARetryAfterTheArgumentsAreShown() {
        val presenter = TeamTrialExpiredClarificationPresenter()
        presenter.attachView(view)
        idleUntil { "expand" in calls }
        assertEquals(listOf("initView", "first", "second", "third", "bottom", "expand"), calls)

        calls.clear()
        presenter.onDeactivateTeamButtonClicked()
        idleUntil { "error" in calls }
        // The exact list means any extra view call on the deactivate path, or a change in order,
        // fails the test.
        assertEquals(listOf("button DoneState", "button LoadingState", "error"), calls)

        calls.clear()
        presenter.retryLastRequest()
        idleUntil { "error" in calls }
        // containsAll accepts these three calls in any order and tolerates extra calls during the
        // retry.
        assertTrue(calls.containsAll(listOf("button DoneState", "button LoadingState", "error")))
    }
}
