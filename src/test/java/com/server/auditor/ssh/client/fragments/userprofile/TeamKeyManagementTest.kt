package com.server.auditor.ssh.client.fragments.userprofile

import accountserver.AccountServer
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The team owner's list of members' public keys, as the local account server keeps them. */
@RunWith(RobolectricTestRunner::class)
class TeamKeyManagementTest {
    private lateinit var server: AccountServer

    @Before
    fun teamOwnerSignedIn() {
        server = AccountServer.start("127.0.0.1")
        System.setProperty("sync.api.url", server.restUrl())
        val owner = server.accounts.create("owner@example.com", "id-1", "c2FsdA==", "0abc")
        owner.plan = "Team"
        owner.profile["team/invitations/dev@example.com"] = JsonObject()
        owner.profile["team/encryption-key/"] = JsonObject()
        val member = server.accounts.create("dev@example.com", "id-2", "c2FsdA==", "0abc")
        member.profile["account/public-key/"] = JsonObject().apply { addProperty("public_key", "cHVibGlj") }
        ApiKey("owner@example.com", owner.apiKey, "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().keyValueStorage)
        AppSettings.getInstance().setLoggedIn(true)
    }

    @After
    fun stopServer() {
        System.clearProperty("sync.api.url")
        server.close()
    }

    @Test
    fun membersKeysShowTheirState() {
        val intent = Intent(TermiusApplication.getTermiusAppContext(), TeamPublicKeyManagementActivity::class.java)
        intent.action = "owner_key_management"
        val activity = Robolectric.buildActivity(TeamPublicKeyManagementActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.keys_recycler)
        val deadline = System.currentTimeMillis() + 30_000
        while (list.adapter!!.itemCount < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<android.widget.TextView>(R.id.member_email).text.toString() to
                it.findViewById<android.widget.TextView>(R.id.status_text).text.toString()
        }
        assertEquals(listOf("owner@example.com" to "Waiting for a public key", "dev@example.com" to "Confirm public key"), rows)
        assertTrue(!activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.keys_swipe_refresh_layout).isRefreshing)
    }
}
