package com.server.auditor.ssh.client.presenters.teamtrial

import accountserver.AccountServerRule
import android.os.Looper
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialView
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Asking for a team trial extension while the account server can't be reached: the sheet counts the members,
 * the shared groups and hosts (none fetched), then the request fails, so the last ring turns to its error and a
 * retry is offered. The view plays each ring at once and reports its end, as the sheet does after the animation.
 */
@RunWith(RobolectricTestRunner::class)
class TeamTrialRequestExtensionPresenterTest {
    @get:Rule
    val server = AccountServerRule()
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        server.signIn("owner@example.com", loggedIn = false)
    }

    @Test
    fun anUnreachableServerEndsOnTheErrorRingWithEveryCountShownAsZero() {
        server.server.close()
        val presenter = TeamTrialRequestExtensionPresenter()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TeamTrialView::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
                "equals" -> return@newProxyInstance proxy === args[0]
                "toString" -> return@newProxyInstance "view"
                "showInvitationsDashRingSuccess" -> presenter.onInvitationsDashRingAnimationEnd()
                "showGroupsDashRingSuccess" -> presenter.onGroupsDashRingAnimationEnd()
                "showHostsDashRingSuccess" -> presenter.onHostsDashRingAnimationEnd()
            }
            calls += method.name + (args?.joinToString(",", "(", ")") ?: "")
            null
        } as TeamTrialView
        presenter.attachView(view)
        for (step in 1..1500) {
            if ("navigateToErrorDialog" in calls) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        // Moxy holds attached views weakly: the view is kept until the presenter is done with it.
        java.lang.ref.Reference.reachabilityFence(view)

        assertEquals(listOf("updateGroupsCount(0)", "updateHostsCount(0)"), calls.filter { it.startsWith("update") && it.contains("Count(") && !it.startsWith("updateInvitations") })
        assertEquals(
            listOf("setCompleteProgressBarErrorScheme", "setCompleteProgressBarLevel(100)", "showCompleteDashRingError",
                "setIndeterminateCompleteDashRing(false)", "navigateToErrorDialog"),
            calls.takeLast(5)
        )
    }
}
