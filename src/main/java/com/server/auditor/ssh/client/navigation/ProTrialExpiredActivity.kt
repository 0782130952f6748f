/*
 * Hosts the pro-trial-expired navigation graph. It passes the graph the plan source from the
 * launch intent, or TRIAL_EXPIRED's name when none was given. It observes the app settings' bulk
 * account result through an observer bound to this activity, and the companion's onTrialStatus
 * lets outside code reach the private handler. On a "success" status while the stored expired
 * screen type is empty, the view model is set to Expired.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.checkout.ExpiredScreenResolver
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialExpiredViewModel
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents

/**
 * Hosts the pro-trial-expired flow: the plan overview, the trial extension and its outcome.
 * It follows the account refreshes and tells its screens when the expired state is over.
 */
class ProTrialExpiredActivity : TransparentStatusBarActivity() {

    private val viewModel: ProTrialExpiredViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_trial_expired)
        // start stores the enum's name under this key. Launches that do not go through start fall
        // back to TRIAL_EXPIRED.
        val source = intent.getStringExtra(EXTRA_PLAN_SOURCE) ?: AnalyticsEvents.PlanSource.TRIAL_EXPIRED.name
        val navHost = supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        // The source is handed to the graph's start screen as its argument under the
        // destinationAvoSource key.
        navHost.navController.setGraph(R.navigation.pro_trial_expired_flow, bundleOf(ARG_SOURCE to source))
        AppSettings.getInstance().bulkAccountResult.observe(this, ProTrialExpiredObserver(this))
    }

    private fun onTrialStatus(status: String) {
        val resolver = ExpiredScreenResolver(AppSettings.getInstance().insensitiveKeyValueRepository)
        // Both checks must hold. For example, a "success" status with a screen type already stored
        // leaves the view model unchanged.
        if (status == "success" && resolver.isScreenTypeEmpty()) {
            viewModel.setStatus(ProTrialExpiredViewModel.Status.Expired)
        }
    }

    companion object {
        private const val EXTRA_PLAN_SOURCE = "plan_source"
        private const val ARG_SOURCE = "destinationAvoSource"

        @JvmStatic
        fun start(context: Context, source: AnalyticsEvents.PlanSource) {
            context.startActivity(
                Intent(context, ProTrialExpiredActivity::class.java).putExtra(EXTRA_PLAN_SOURCE, source.name)
            )
        }

        @JvmStatic
        fun onTrialStatus(activity: ProTrialExpiredActivity, status: String) = activity.onTrialStatus(status)
    }
}
