/*
 * Drives the ended Pro trial flow against the account server held by AccountServerRule, after
 * signing in with sync before each test. The test marks the account as a trial that ended a day
 * ago, fetches the profile and runs the started syncs so the app learns of it, then opens the main
 * window. It polls until the trial-expired sheet is resumed, follows its learn-more button into
 * ProTrialExpiredActivity, and checks the plan overview screen and its title. A tap on the yearly
 * buy button must neither close the screen nor grant Pro.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import accountserver.AccountServerRule
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.navigation.ProTrialExpiredActivity
import com.server.auditor.ssh.client.settings.SettingsScreenTest
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The ended Pro trial's sheet over the main window leads to the expired-trial plan screen, where nothing is bought without billing. */
@RunWith(RobolectricTestRunner::class)
class ProTrialExpiredFlowTest {
    @get:Rule
    val server = AccountServerRule()

    @Before
    fun signIn() {
        server.signInWithSync()
    }

    @Test
    fun theSheetsLearnMoreOpensTheExpiredTrialPlanScreen() {
        server.accounts.byEmail("user@example.com").apply {
            userType = "Trial"
            // The period end is an Instant string one day in the past, so the trial has already
            // ended.
            periodUntil = Instant.now().minus(Duration.ofDays(1)).toString()
        }
        AppSettings.getInstance().preferences.edit().putBoolean("new_crypto_set", true).apply()
        // The shown flag is reset so the sheet is not skipped as already shown.
        TermiusApplication.setTrialExpiredDialogShown(false)
        App.getInstance().syncServiceHelper.getUserProfile()
        // The profile request's work runs only when the started syncs are run here.
        DeviceSyncTest.runStartedSyncs()
        val window = SettingsScreenTest.openMainWindow().get()
        var sheet: DialogFragment? = null
        // The sheet appears only after more sync and looper work. The loop alternates the two in
        // 20 ms steps until the fragment is found and resumed, or 20 seconds pass. If it never
        // appears, sheet!! fails on the next line.
        val deadline = System.currentTimeMillis() + 20_000
        while (sheet?.isResumed != true && System.currentTimeMillis() < deadline) {
            DeviceSyncTest.runStartedSyncs()
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            sheet = window.supportFragmentManager.findFragmentByTag("PreviewPremiumTrialExpiredDialogTag") as DialogFragment?
        }

        sheet!!.requireView().findViewById<View>(R.id.learn_more_button).performClick()
        ShadowLooper.idleMainLooper()
        // The click starts the activity through the application, so its intent is read from the
        // application's shadow.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ProTrialExpiredActivity::class.java.name, started.component!!.className)
        // The activity is built from the started intent, so any extras it carries reach the plan
        // screen.
        val plans = Robolectric.buildActivity(ProTrialExpiredActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()

        // The navigation graph in main_content must open at the plan overview destination.
        assertEquals(R.id.proTrialExpiredPlanOverview, Navigation.findNavController(plans, R.id.main_content).currentDestination!!.id)
        assertEquals(plans.getString(R.string.your_pro_trial_has_expired_title),
            plans.findViewById<TextView>(R.id.action_bar_title).text.toString())
        // The yearly buy button sits inside the footer card. With no billing available, the click
        // leaves the screen open and the account without Pro.
        plans.findViewById<View>(R.id.footer_card).findViewById<View>(R.id.buy_yearly_button).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(plans.isFinishing)
        assertFalse(AppSettings.getInstance().isPro)
    }
}
