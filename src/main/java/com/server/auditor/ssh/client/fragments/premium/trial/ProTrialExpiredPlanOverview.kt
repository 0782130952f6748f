/*
 * Displays the plan overview shown after a Pro trial ends, with no back button and a dialog title
 * chosen from a stored screen type. The presenter is built from a navigation argument. An
 * activity-scoped view model supplies subscription status, which the fragment forwards to the
 * presenter once the view is initialised. Navigation and closing wait until the fragment is
 * started. Back presses go to the presenter through a callback registered in onAttach and removed
 * in onDetach.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.fragments.AbstractPlanOverviewFragment
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialExpiredPlanOverviewPresenter
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialExpiredViewModel
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.login.PlanOverviewView
import moxy.ktx.moxyPresenter

class ProTrialExpiredPlanOverview : AbstractPlanOverviewFragment<ProTrialExpiredPlanOverviewPresenter>(),
    PlanOverviewView {

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val args by navArgs<ProTrialExpiredPlanOverviewArgs>()
    private val viewModel: ProTrialExpiredViewModel by activityViewModels()

    override val presenter: ProTrialExpiredPlanOverviewPresenter by moxyPresenter {
        // valueOf throws IllegalArgumentException when the argument matches no PlanSource
        // constant.
        ProTrialExpiredPlanOverviewPresenter(AnalyticsEvents.PlanSource.valueOf(args.destinationAvoSource))
    }

    private fun observeSubscriptionStatus() {
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so a
        // recreated view registers again through initView.
        viewModel.subscriptionStatusLiveData.observe(viewLifecycleOwner) {
            handleSubscriptionStatus(it)
        }
    }

    private fun handleSubscriptionStatus(status: ProTrialExpiredViewModel.Status) {
        when (status) {
            ProTrialExpiredViewModel.Status.Expired -> presenter.onSubscriptionActive()
            ProTrialExpiredViewModel.Status.ExtensionAvailable -> presenter.onBackPressed()
        }
    }

    override fun shouldShowBackButton() = false

    override fun navigateToProTrialExtensionPromotionScreen() {
        // launchWhenStarted holds navigation until the lifecycle reaches STARTED, so a request
        // made while stopped runs on return rather than navigating from a stopped fragment.
        lifecycleScope.launchWhenStarted {
            val action = ProTrialExpiredPlanOverviewDirections.actionProTrialExpiredPlanOverviewToProTrialExtensionPromotion()
            findNavController().navigate(action)
        }
    }

    override fun initView() {
        observeSubscriptionStatus()
        super.initView()
    }

    override fun closeFlow() {
        lifecycleScope.launchWhenStarted {
            // Finishing the activity ends the whole flow; closeScreen and navigateBackWithResult
            // both route here, so the growl flag has no effect.
            requireActivity().finish()
        }
    }

    override fun closeScreen() = closeFlow()

    override fun navigateBackWithResult(isGrowlNotificationVisible: Boolean) = closeFlow()

    override fun getDialogTitleText(): String {
        val sp = AppSettings.getInstance().secondarySharedPrefs

        // Any value other than the two GitHub types, including a missing key, selects the generic
        // trial-expired title.
        return when (sp.getString("expired_screen_type", "") as String) {
            "GITHUB_STUDENT" -> R.string.github_student_account_type_expired_title
            "GITHUB_TEACHER" -> R.string.github_teacher_account_type_expired_title
            else -> R.string.your_pro_trial_has_expired_title
        }.let(::getString)
    }

    override fun getTitleText(): String = getString(R.string.plan_overview_premium_trial_description)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With this fragment as owner, the callback is active only while the fragment is started,
        // and it sends the back press to the presenter.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onPlanOverviewDismissed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Removing the callback here pairs with its registration in onAttach, so a reattach does
        // not stack a second callback.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    companion object
}
