/*
 * Builds the expired-trial activity under Robolectric and checks that the action bar title and the
 * plan description show their string resources.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Looper
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.ProTrialExpiredActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The expired Pro trial's plan overview, drawn through its presenter's hand-written view state. */
@RunWith(RobolectricTestRunner::class)
class ProTrialExpiredPlanOverviewTest {
    @Test
    fun theExpiredTrialsPlanOverviewIsShown() {
        val activity = Robolectric.buildActivity(ProTrialExpiredActivity::class.java).setup().get()
        // Runs the tasks that setup left queued on the main looper, so the texts are read after
        // any posted work has set them.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.your_pro_trial_has_expired_title),
            activity.findViewById<TextView>(R.id.action_bar_title).text.toString())
        assertEquals(activity.getString(R.string.plan_overview_premium_trial_description),
            activity.findViewById<TextView>(R.id.title).text.toString())
    }
}
