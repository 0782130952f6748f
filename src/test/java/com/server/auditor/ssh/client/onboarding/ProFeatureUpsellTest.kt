package com.server.auditor.ssh.client.onboarding

import android.widget.TextView
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** On the free plan a Pro-only setting of the main window's settings (opened from the drawer's header) opens that feature's upsell and stays off. */
@RunWith(RobolectricTestRunner::class)
class ProFeatureUpsellTest {

    @Test
    fun turningOnAutocompleteOnTheFreePlanOpensItsUpsell() {
        val window = MainWindowSectionsTest.openWindow()
        window.onDrawerViewClick(null)
        ShadowLooper.idleMainLooper()
        val section = window.supportFragmentManager.findFragmentById(R.id.content_frame)!!
        val settings = section.childFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        val autocomplete = settings.findPreference<CheckBoxPreference>(window.getString(R.string.settings_key_enable_ac_for_new_connection))!!
        shadowOf(window).clearNextStartedActivities()

        autocomplete.performClick()
        val upsell = shadowOf(window).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, upsell.component!!.className)
        assertFalse(AppSettings.getInstance().preferences.getBoolean("autocompleteEnable", false))
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, upsell).setup().get()
        assertEquals(window.getString(R.string.onboarding_autocomplete_title),
            onboarding.findViewById<TextView>(R.id.onboarding_title).text.toString())
    }
}
