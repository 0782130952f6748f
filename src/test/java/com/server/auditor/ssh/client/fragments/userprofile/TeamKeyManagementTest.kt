/*
 * Robolectric tests of the team public keys screen, run with an AccountServerRule. Before each
 * test, setup creates a Team-plan owner and a member. The owner's profile holds an invitation for
 * the member and an encryption-key entry, and the member's profile holds a public key. Each test
 * first calls signIn, which writes one account's API key and team flags into AppSettings, and only
 * then calls openTeamPublicKeys, which reaches the screen through the main window. waitFor drains
 * the main looper and sleeps in real time, so that work on other threads can finish while the test
 * waits.
 */
package com.server.auditor.ssh.client.fragments.userprofile

import accountserver.AccountServerRule
import accountserver.Accounts
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Team public keys, opened from the window's team section: the owner's list of members' keys, a member's own key. */
@RunWith(RobolectricTestRunner::class)
class TeamKeyManagementTest {
    /**
     * The getter use-site target puts the annotation where JUnit looks for it, on the Kotlin
     * property's public getter.
     */
    @get:Rule
    val server = AccountServerRule()
    private lateinit var owner: Accounts.Account
    private lateinit var member: Accounts.Account

    @Before
    fun teamWithAnInvitedMember() {
        owner = server.accounts.create("owner@example.com", "id-1", "c2FsdA==", "0abc")
        owner.plan = "Team"
        // The owner's only link to the member is this invitation, keyed by the member's address;
        // the owner test expects the member as the list's second row.
        owner.profile["team/invitations/dev@example.com"] = JsonObject()
        // The owner has an encryption-key entry but no public-key entry, while the member has a
        // public key; the owner test expects these as the two different statuses.
        owner.profile["team/encryption-key/"] = JsonObject()
        member = server.accounts.create("dev@example.com", "id-2", "c2FsdA==", "0abc")
        // The member test reads this same string back from the screen's public key text.
        member.profile["account/public-key/"] = JsonObject().apply { addProperty("public_key", "cHVibGlj") }
    }

    @Test
    fun theOwnerSeesTheMembersKeysWithTheirState() {
        signIn(owner, isOwner = true)
        val activity = openTeamPublicKeys()
        val list = activity.findViewById<RecyclerView>(R.id.keys_recycler)
        // The adapter fills later, so the test waits until it has both rows: the owner's and the
        // member's.
        waitFor { list.adapter!!.itemCount >= 2 }
        // Robolectric lays nothing out, so measuring and laying out by hand makes the RecyclerView
        // bind its children; the 1000 by 2000 area leaves room for both rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Each bound child becomes an (email, status) pair in on-screen order, so the assertion
        // also checks the order of the rows.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.member_email).text.toString() to
                it.findViewById<TextView>(R.id.status_text).text.toString()
        }
        assertEquals(listOf("owner@example.com" to "Waiting for a public key", "dev@example.com" to "Confirm public key"), rows)
        // After loading, the swipe-refresh spinner must be off.
        assertTrue(!activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.keys_swipe_refresh_layout).isRefreshing)
    }

    @Test
    fun aMemberSeesTheirOwnKeyAndItsFingerprint() {
        signIn(member, isOwner = false)
        // The personal key pair as the sign-in stores it: the public half is the one the account server holds.
        AppSettings.getInstance().personalPublicKey = "public".toByteArray()
        val activity = openTeamPublicKeys()
        // The key shown is the string the server holds for the member, set in setup.
        assertEquals("cHVibGlj", activity.findViewById<TextView>(R.id.public_key_text_view).text.toString())
        // The fingerprint is compared with a fixed expected string.
        assertEquals("76HzdddhlPpRo1Vql+ZB5haF+RTURpedpQpVGkMz/9c=",
            activity.findViewById<TextView>(R.id.fingerprint_text_view).text.toString())
    }

    /**
     * Signing in only writes local state: the API key goes to the key-value storage, and the
     * logged-in and team flags go to preferences. team_id is always the owner's id because both
     * accounts are in the owner's team, so owner must already be set.
     */
    private fun signIn(account: Accounts.Account, isOwner: Boolean) {
        ApiKey(account.email, account.apiKey, "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().keyValueStorage)
        AppSettings.getInstance().setLoggedIn(true)
        // apply persists in the background but updates the in-memory preferences at once, so reads
        // made right after it see the new values.
        AppSettings.getInstance().preferences.edit().putBoolean("key_account_has_team", true)
            .putBoolean("key_is_team_owner", isOwner).putInt("team_id", owner.id).apply()
    }

    /** Opens the window's team section from the drawer's team line, taps "Team public keys" and starts the screen it asks for. */
    private fun openTeamPublicKeys(): Activity {
        val window = MainWindowSectionsTest.openWindow()
        // onDrawerClick(null) opens the team section; the wait below lasts until the keys item has
        // its click listener.
        window.onDrawerClick(null)
        waitFor { window.findViewById<View>(R.id.team_public_keys)?.hasOnClickListeners() == true }
        // As on a device, a start of an activity the manifest doesn't name fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        window.findViewById<View>(R.id.team_public_keys).performClick()
        // Robolectric starts no activity itself, so the intent from the click is taken from the
        // shadow and built with setup, which runs create, start and resume.
        val started = shadowOf(window).nextStartedActivity
        return Robolectric.buildActivity(TeamPublicKeyManagementActivity::class.java, started).setup().get()
    }

    /**
     * Polls the condition for up to 30 seconds, moving the looper clock forward 20 ms and sleeping
     * 20 ms each round. On a timeout it returns without failing, which leaves the failure to the
     * test's own assertions.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
