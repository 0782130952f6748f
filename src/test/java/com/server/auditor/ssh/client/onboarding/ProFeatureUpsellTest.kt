/*
 * Both tests reach the upsell through openUpsell, which opens settings from a main window built by
 * MainWindowSectionsTest and clicks the autocomplete checkbox preference. The first test checks
 * that the upsell starts OnboardingActivity with the autocomplete title while the preference stays
 * false. The second follows full_features_layout to the plan screen, reads its feature table and
 * taps the yearly buy button. AppSettings holds the plan and preference state both tests check.
 */
package com.server.auditor.ssh.client.onboarding

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * On the free plan a Pro-only setting of the main window's settings (opened from the drawer's header) opens that
 * feature's upsell and stays off; the upsell leads to the plan screen, where buying (no billing service here) unlocks nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ProFeatureUpsellTest {

    private fun openUpsell(window: SshNavigationDrawerActivity): Intent {
        // A null view is passed to the header's click handler. The settings screen then appears as
        // a PreferenceFragmentCompat among the content fragment's children, and single fails if
        // there are none or several.
        window.onDrawerViewClick(null)
        ShadowLooper.idleMainLooper()
        val section = window.supportFragmentManager.findFragmentById(R.id.content_frame)!!
        val settings = section.childFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        val autocomplete = settings.findPreference<CheckBoxPreference>(window.getString(R.string.settings_key_enable_ac_for_new_connection))!!
        // Cleared first, so the returned intent is the one the preference click started and not
        // one left over from opening the window.
        shadowOf(window).clearNextStartedActivities()
        autocomplete.performClick()
        return shadowOf(window).nextStartedActivity
    }

    @Test
    fun turningOnAutocompleteOnTheFreePlanOpensItsUpsell() {
        val window = MainWindowSectionsTest.openWindow()
        val upsell = openUpsell(window)
        assertEquals(OnboardingActivity::class.java.name, upsell.component!!.className)
        // The false default also covers a missing key. Either way, the setting must not have
        // turned on.
        assertFalse(AppSettings.getInstance().preferences.getBoolean("autocompleteEnable", false))
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, upsell).setup().get()
        assertEquals(window.getString(R.string.onboarding_autocomplete_title),
            onboarding.findViewById<TextView>(R.id.onboarding_title).text.toString())
    }

    @Test
    fun thePlanScreenComparesTheFreePlanWithProAndBuyingWithoutBillingUnlocksNothing() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, openUpsell(MainWindowSectionsTest.openWindow())).setup().get()
        onboarding.findViewById<View>(R.id.full_features_layout).performClick()
        // The intent onboarding started is fed to NavigationRouterActivity, which shows the plan
        // screen.
        val plans = Robolectric.buildActivity(NavigationRouterActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        shadowOf(plans).clearNextStartedActivities()

        // texts walks the whole view tree and collects every TextView's text, so labels are found
        // wherever they sit. The list goes into the failure message.
        val table = texts(plans.findViewById(R.id.feature_list))
        assertTrue(table.toString(), table.containsAll(listOf("Starter", "Pro", "SFTP", "Snippets", "Sharing with a team")))
        plans.findViewById<View>(R.id.footer_card).findViewById<View>(R.id.buy_yearly_button).performClick()
        ShadowLooper.idleMainLooper()
        // With no billing service, buying starts nothing, the screen stays open and the account
        // stays off Pro.
        assertNull(shadowOf(plans).nextStartedActivity)
        assertFalse(plans.isFinishing)
        assertFalse(AppSettings.getInstance().isPro)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
