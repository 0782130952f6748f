/*
 * Hosts the two-factor navigation graph in a bare activity, starting at the Authy install step
 * with a token argument, and walks it by clicking buttons. The local screen() helper idles the
 * main looper and returns the current destination's view. click() presses a view and then idles,
 * so each check sees the screen that a navigation produced. An invalid phone number must put an
 * error on the field. A well-formed number reaches registration, whose failure message appears on
 * the input layout.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Two-factor with Authy: once Authy is installed, a phone number is asked for and handed to the Authy registration. */
@RunWith(RobolectricTestRunner::class)
class AuthyTwoFactorTest {

    @Test
    fun theApprovedInstallLeadsToThePhoneNumberWhichAuthyRegisters() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController exists before the graph is
        // set.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The password step hands the account's security token to the install step.
        val graph = host.navController.navInflater.inflate(R.navigation.require_two_factor_auth_flow)
        // Starting at the install step skips the password step. The token that step would pass is
        // given as the graph's argument instead.
        graph.setStartDestination(R.id.installAuthy)
        host.navController.setGraph(graph, bundleOf("token" to "security token"))
        fun screen(): View {
            shadowOf(Looper.getMainLooper()).idle()
            // The primary navigation fragment is the current destination's fragment. requireView
            // throws if that fragment has no view yet.
            return host.childFragmentManager.primaryNavigationFragment!!.requireView()
        }
        fun click(id: Int) {
            screen().findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        click(R.id.approve_button)
        assertEquals(R.id.enterPhoneNumber, host.navController.currentDestination!!.id)
        val field = screen().findViewById<TextView>(R.id.totp_2fa_code_input_field)
        // Letters can't form a phone number, so confirming must stay on this screen and set the
        // field error.
        field.text = "not a number"
        click(R.id.confirm_button)
        // The error is compared as a string against the app's own message text.
        assertEquals(activity.getString(R.string.two_factor_invalid_phone_number), field.error.toString())

        field.text = "+1 202 555 0100"
        // A well-formed number passes validation. The error checked next sits on the input layout,
        // not on the field.
        click(R.id.confirm_button)
        // The stand-in of the Authy registration refuses every number.
        assertEquals("Authy is not available", screen().findViewById<TextInputLayout>(R.id.totp_2fa_code_input_layout).error.toString())
    }
}
