/*
 * Shows the pro plan purchase overview reached through navigation, building its presenter from the
 * navigation arguments and picking title and dialog text by request source. When a result comes
 * back, it is written into the previous back stack entry's saved state before popping, and the
 * activity is finished if nothing can be popped.
 */
package com.server.auditor.ssh.client.fragments

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.navigation.ChoosePlanNavigationSource
import com.server.auditor.ssh.client.presenters.PurchaseProPlanOverviewPresenter
import com.server.auditor.ssh.client.subscription.PlanView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import moxy.ktx.moxyPresenter

class PurchaseProPlanOverview : AbstractPlanOverviewFragment<PurchaseProPlanOverviewPresenter>(), PlanView {
    private val args by navArgs<PurchaseProPlanOverviewArgs>()

    override val presenter by moxyPresenter {
        PurchaseProPlanOverviewPresenter(
            args.requestSource,
            AnalyticsEvents.PlanSource.valueOf(args.destinationAvoSource)
        )
    }

    /**
     * Sources other than these two give an empty string.
     */
    override fun getTitleText() = when (args.requestSource) {
        ChoosePlanNavigationSource.QuickImportNavSource -> getString(R.string.choose_plan_quick_import_request_description)
        ChoosePlanNavigationSource.BackUpAndSyncNavSource -> getString(R.string.choose_plan_back_up_and_sync_request_description)
        else -> ""
    }

    override fun getDialogTitleText(): String {
        // Only these two sources get the upgrade title; any other source gets the purchase title.
        val pro = args.requestSource == ChoosePlanNavigationSource.QuickImportNavSource ||
                args.requestSource == ChoosePlanNavigationSource.BackUpAndSyncNavSource
        return getString(if (pro) R.string.upgrade_now_title else R.string.purchase_pro_plan_now_title)
    }

    override fun navigateBackWithResult(isProUnlocked: Boolean) {
        // The block waits until the fragment is at least started, so navigation never runs while
        // it is stopped.
        lifecycleScope.launchWhenStarted {
            with(findNavController()) {
                // Set before popping, so the entry below already holds the result when it returns
                // to the top.
                previousBackStackEntry?.savedStateHandle?.set("CHOOSE_PLAN_RESULT_CODE_KEY", isProUnlocked)
                val isSuccess = popBackStack()
                if (!isSuccess) closeScreen()
            }
        }
    }

    override fun closeScreen() {
        lifecycleScope.launchWhenStarted {
            requireActivity().finish()
        }
    }

    override fun updateTitle() {
        super.updateTitle()
        // An empty description, as from an unlisted source, leaves no blank view.
        binding.planOverviewDescription.isVisible = binding.planOverviewDescription.text.isNotEmpty()
    }

    companion object
}
