/*
 * Hosts the single sign-on navigation graph in a bare activity, starting it with the arguments the
 * graph's first screen reads, and clicks the action bar's back button on that first screen. The
 * test expects the whole activity to finish with RESULT_CANCELED, not just to leave one screen.
 */
package com.server.auditor.ssh.client.fragments.sso

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The passphrase explanation opens the single sign-on flow; going back from it ends the whole flow. */
@RunWith(RobolectricTestRunner::class)
class PassphraseExplanationTest {
    @Test
    fun backFromTheExplanationEndsTheFlow() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The keys are the start destination's argument names. NavHostFragment.create passes the
        // bundle to that first screen.
        val args = bundleOf(
            "emailKey" to "user@example.com", "firebaseTokenKey" to "token", "authType" to 3,
            "featureType" to 0, "needSyncKeysAndPasswords" to false
        )
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NavHostFragment.create(R.navigation.single_sign_on_flow, args)).commitNow()
        // commitNow only attaches the host. Idling runs the work posted to the main looper, so the
        // start screen and its back button exist before the lookup.
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.action_bar_back_button).performClick()
        // The click's handling can post to the main looper. Idling lets the finish happen before
        // the asserts read it.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
