/*
 * The test hosts NewBiometricKeyFragment in a bare activity and inflates its options menu into a
 * standalone MenuBuilder to reach the save item. Robolectric's biometric manager shadow switches
 * biometrics from unavailable to strong and available. The generate item stays disabled until both
 * biometrics and a non-empty label are present, and clearing the label disables it again.
 */
package com.server.auditor.ssh.client.fragments.biometrickeys

import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import com.server.auditor.ssh.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * The new biometric key screen as the keychain list opens it: generation waits for enrolled
 * strong biometrics and a label.
 */
@RunWith(RobolectricTestRunner::class)
class NewBiometricKeyFragmentTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun generateWaitsForBiometricsAndALabel() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        // The shadow behind the activity's BiometricManager lets the test choose what
        // canAuthenticate reports.
        val biometrics = Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java))
        // Set before the fragment is added, so its first check sees no biometrics and shows the
        // warning.
        biometrics.setCanAuthenticate(false)
        val fragment = NewBiometricKeyFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        val menu = MenuBuilder(activity)
        // Calling onCreateOptionsMenu directly with a MenuBuilder gives the test the fragment's
        // menu items without an action bar.
        fragment.onCreateOptionsMenu(menu, activity.menuInflater)
        val generate = menu.findItem(R.id.save)
        val warning = fragment.requireView().findViewById<View>(R.id.error_not_enrolled_biometric)

        val title = fragment.requireView().findViewById<TextView>(R.id.key_title_edit)
        assertEquals(View.VISIBLE, warning.visibility)
        assertFalse(generate.isEnabled)

        biometrics.setCanAuthenticate(true)
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        // The pause and resume are what bring the new biometric state in; the warning is expected
        // to change only after them.
        controller.pause().resume()
        idle()
        assertEquals(View.GONE, warning.visibility)
        // Still disabled with biometrics ready, because the label is empty.
        assertFalse(generate.isEnabled)

        title.text = "laptop"
        idle()
        // A non-empty label and strong biometrics together enable generation.
        assertTrue(generate.isEnabled)

        title.text = ""
        idle()
        assertFalse(generate.isEnabled)
    }
}
