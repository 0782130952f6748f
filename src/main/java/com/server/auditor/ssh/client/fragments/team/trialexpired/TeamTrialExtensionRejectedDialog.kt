/*
 * Shows the screen for a rejected team trial extension and routes its three buttons (buy now,
 * contact us, deactivate team) to a Moxy presenter built from the trial id and a checkout domain
 * string. The presenter drives everything back through the view methods: opening web pages,
 * switching button progress states, and navigating to the error dialog, the plan chooser or the
 * clarification dialog. Every view method runs inside launchWhenStarted, so presenter calls made
 * while the dialog is stopped wait until it starts again. The lateinit binding is set in
 * onCreateView, which Android calls before onStart, so the deferred blocks see it set.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.TeamTrialExtensionRejectedBinding
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExtensionRejectedView
import com.server.auditor.ssh.client.navigation.ProTrialExpiredActivity
import com.server.auditor.ssh.client.navigation.TeamTrialNavigator
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialExtensionRejectedPresenter
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.ktx.MoxyKtxDelegate

class TeamTrialExtensionRejectedDialog(
    private val trialId: Int,
    private val callback: TeamTrialNavigator
) : TeamTrialExpiredDialog<TeamTrialExtensionRejectedPresenter>(callback),
    TeamTrialExtensionRejectedView {

    private lateinit var binding: TeamTrialExtensionRejectedBinding

    /**
     * The tag keeps the presenter under a fixed key, so Moxy can give the same presenter back when
     * the dialog is created again; the factory lambda only runs when no presenter is stored under
     * that key.
     */
    override val presenter: TeamTrialExtensionRejectedPresenter by MoxyKtxDelegate(
        mvpDelegate,
        TeamTrialExtensionRejectedPresenter::class.java.name + ".presenter"
    ) {
        TeamTrialExtensionRejectedPresenter(
            trialId,
            getString(R.string.stripe_checkout_url_domain)
        )
    }

    /**
     * Hands the error dialog's answers to the presenter: confirm retries the request that failed,
     * and cancel ends the extension flow.
     */
    private val dialogCallback = object : OopsTeamTrialExpiredDialog.OopsTrialExpiredCallback {
        override fun onConfirm() {
            presenter.retryLastRequest()
        }

        override fun onCancel() {
            presenter.cancelTeamTrialExtension()
        }
    }

    private fun setupClickListeners() {
        binding.buyNowButton.setOnClickListener(RejectedFirstActionClickListener(this))
        binding.contactUsButton.setOnClickListener(RejectedSecondActionClickListener(this))
        binding.deactivateTeamButton.setOnClickListener(RejectedThirdActionClickListener(this))
    }

    override fun openSupportSitePage() {
        lifecycleScope.launchWhenStarted {
            openUrl(getString(R.string.support_new_request_url))
        }
    }

    override fun openStripeSitePage(checkoutPageUrl: String) {
        lifecycleScope.launchWhenStarted {
            openUrl(checkoutPageUrl)
        }
    }

    /**
     * Starts a browser only when some activity can handle ACTION_VIEW for the URI. Otherwise it
     * shows a plain alert holding the raw URL, so the user can still copy it.
     */
    private fun openUrl(url: String) {
        val openWebPageIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        if (openWebPageIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(openWebPageIntent)
        } else {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun openPurchaseTeamSite(username: String) {
        lifecycleScope.launchWhenStarted {
            // The format string takes the fixed billing base URL and the username as its two
            // arguments.
            val url = getString(R.string.billing_address_with_email, NEW_BILLING_ADDRESS_URL, username)
            openUrl(url)
        }
    }
    /**
     * Each state sets the deactivate button's completion listener before changing its look. Only
     * DefaultState installs a listener that tells the presenter the animation has ended; the other
     * two states put in an empty listener, so their animations report nothing. States not listed
     * are ignored.
     */
    override fun updateDeactivateTeamButtonState(state: ProgressButton.ButtonState) {
        lifecycleScope.launchWhenStarted {
            when(state) {
                ProgressButton.ButtonState.DefaultState -> {
                    binding.deactivateTeamButton.setOnCompleteListener { presenter.onDeactivateTeamButtonAnimationCompleted() }
                    binding.deactivateTeamButton.setCompleteButtonState(false)
                }
                ProgressButton.ButtonState.LoadingState -> {
                    binding.deactivateTeamButton.setOnCompleteListener {  }
                    binding.deactivateTeamButton.setDefaultButtonState()
                }
                ProgressButton.ButtonState.DoneState -> {
                    binding.deactivateTeamButton.setOnCompleteListener {  }
                    binding.deactivateTeamButton.setIndeterminateButtonState()
                }
                else -> Unit
            }
        }
    }

    /**
     * LoadingState gives the same look as DefaultState, and only DoneState shows the spinner.
     */
    override fun updateBuyNowButtonState(state: ProgressButton.ButtonState) {
        lifecycleScope.launchWhenStarted {
            when(state) {
                ProgressButton.ButtonState.DefaultState, ProgressButton.ButtonState.LoadingState -> {
                    binding.buyNowButton.setDefaultButtonState()
                }
                ProgressButton.ButtonState.DoneState -> {
                    binding.buyNowButton.setIndeterminateButtonState()
                }
                else -> Unit
            }
        }
    }

    override fun navigateToErrorDialog() {
        lifecycleScope.launchWhenStarted {
            // The error dialog gets dialogCallback, so its buttons come back to this dialog's
            // presenter and not to the navigator.
            OopsTeamTrialExpiredDialog(dialogCallback).show(
                requireActivity().supportFragmentManager,
                "OopsTeamTrialExpiredDialogTag"
            )
        }
    }

    override fun navigateToChooseTeamPlanScreen() {
        lifecycleScope.launchWhenStarted {
            // The activity is started before dismiss, because requireContext throws once the
            // fragment is detached.
            ProTrialExpiredActivity.start(requireContext(), AnalyticsEvents.PlanSource.TRIAL_EXPIRED)
            dismiss()
        }
    }

    override fun navigateBack() {
        lifecycleScope.launchWhenStarted {
            // The clarification dialog is shown on the activity's fragment manager before this one
            // is dismissed. This way it does not depend on this fragment, and requireActivity is
            // still valid when it runs.
            TeamTrialExpiredClarificationDialog(callback).show(
                requireActivity().supportFragmentManager,
                "ExpiredTrialClarificationDialogTag"
            )

            dismiss()
        }
    }

    override fun initView() {
        super.initView()
        lifecycleScope.launchWhenStarted {
            setupClickListeners()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class result is thrown away, and this dialog's own inflated layout becomes the
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TeamTrialExtensionRejectedBinding.inflate(layoutInflater)
        return binding.root
    }

    companion object {
        /**
         * These static entry points take the dialog and the clicked view and forward each button
         * to its presenter handler. The view argument is not used.
         */
        @JvmStatic
        fun firstActionClick(dialog: TeamTrialExtensionRejectedDialog, v: View) = dialog.presenter.onBuyNowButtonClicked()

        @JvmStatic
        fun secondActionClick(dialog: TeamTrialExtensionRejectedDialog, v: View) = dialog.presenter.onContactUsButtonClicked()

        @JvmStatic
        fun thirdActionClick(dialog: TeamTrialExtensionRejectedDialog, v: View) = dialog.presenter.onDeactivateTeamButtonClicked()

        private const val NEW_BILLING_ADDRESS_URL = "https://account.vendor.example/"
    }
}
