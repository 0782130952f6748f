/*
 * Hosts the login-registration navigation graph in a bare AppCompatActivity, starting it at the
 * team setup request screen instead of the graph's own start. The screen's "authResponseModel"
 * argument is an auth response whose fields are all null, so no API key is present. Tapping the
 * dismiss control must then finish the activity with a canceled result.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Signing in to a team account with data on the device: leaving it without an API key to log out just ends the flow. */
@RunWith(RobolectricTestRunner::class)
class TeamSetupRequestTest {
    @Test
    fun keepingTheDataWithoutAnApiKeyEndsTheFlow() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow attaches the NavHostFragment at once, so its navController can be used on the
        // following lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.login_registration_flow)
        // The start destination is overridden so the test opens the team setup step directly.
        graph.setStartDestination(R.id.teamSetupRequest)
        val response = AuthResponseModel(null, BulkAccountResponse(null, null, null, null, null, null))
        host.navController.setGraph(graph, bundleOf("authResponseModel" to response))
        // Idling creates the start destination's fragment and view before the click.
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.dismiss_team_login).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        // No success result is set, so the activity's result stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
