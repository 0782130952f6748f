/*
 * Shows the expired team trial dialog as a Moxy fragment whose presenter drives it through the
 * view methods here. Button clicks go through listener objects built from this fragment, the
 * companion handlers forward clicks to the presenter, and the presenter answers by calling back
 * into this class. Each view callback is wrapped in launchWhenStarted, so its work waits until the
 * fragment is at least started. Closing swaps this dialog for the clarification dialog, and every
 * URL opens in a browser or, failing that, appears in an alert.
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
import com.server.auditor.ssh.client.binding.TeamTrialExpiredDialogBinding
import com.server.auditor.ssh.client.contracts.teamtrial.PreviewTeamTrialExpiredView
import com.server.auditor.ssh.client.navigation.TeamTrialNavigator
import com.server.auditor.ssh.client.presenters.teamtrial.PreviewTeamTrialExpiredPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.ktx.moxyPresenter

class PreviewTeamTrialExpiredFragment(
    private val callback: TeamTrialNavigator
) : TeamTrialExpiredDialog<PreviewTeamTrialExpiredPresenter>(callback), PreviewTeamTrialExpiredView {

    /**
     * The presenter gets the checkout URL domain from resources, and moxyPresenter creates it on
     * first access.
     */
    override val presenter: PreviewTeamTrialExpiredPresenter by moxyPresenter {
        PreviewTeamTrialExpiredPresenter(getString(R.string.stripe_checkout_url_domain))
    }

    /**
     * Assigned in onCreateView, so the deferred blocks below read it only after the view has been
     * inflated.
     */
    private lateinit var binding: TeamTrialExpiredDialogBinding

    override fun close() {
        lifecycleScope.launchWhenStarted {
            // The clarification dialog is shown before this one is dismissed, inside the same
            // started block, so one dialog replaces the other.
            TeamTrialExpiredClarificationDialog(callback).show(
                requireActivity().supportFragmentManager,
                "ExpiredTrialClarificationDialogTag"
            )

            dismiss()
        }
    }

    override fun initView() = super.initView().also {
        lifecycleScope.launchWhenStarted {
            binding.buyNowButton.setOnClickListener(PreviewPrimaryButtonClickListener(this@PreviewTeamTrialExpiredFragment))
            binding.skipButton.setOnClickListener(PreviewSecondaryButtonClickListener(this@PreviewTeamTrialExpiredFragment))
        }
    }

    override fun openCheckoutPage(checkoutPageUrl: String) {
        lifecycleScope.launchWhenStarted {
            openUrl(checkoutPageUrl)
        }
    }

    override fun showUsername(username: String) {
        lifecycleScope.launchWhenStarted {
            // The billing_address_with_email format string receives the account base URL and the
            // username, in that order.
            val url = getString(
                R.string.billing_address_with_email,
                "https://account.example/",
                username
            )
            openUrl(url)
        }
    }

    override fun setButtonState(state: ProgressButton.ButtonState) {
        lifecycleScope.launchWhenStarted {
            // Default and loading both show the default appearance, done shows the indeterminate
            // one, and any other state leaves the button unchanged.
            when (state) {
                ProgressButton.ButtonState.DefaultState, ProgressButton.ButtonState.LoadingState ->
                    binding.buyNowButton.setDefaultButtonState()
                ProgressButton.ButtonState.DoneState ->
                    binding.buyNowButton.setIndeterminateButtonState()
                else -> Unit
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view from super is discarded, and the binding root is returned in its place.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = TeamTrialExpiredDialogBinding.inflate(layoutInflater)

        return binding.root
    }

    // Opens the url in a browser, or shows the url in a dialog when no browser can handle it.
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // resolveActivity gives null when no app handles ACTION_VIEW for this URI, which avoids
        // ActivityNotFoundException from startActivity.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    companion object {
        /**
         * JvmStatic makes these static methods on the fragment class for Java callers, and each
         * one hands the click to the presenter.
         */
        @JvmStatic
        fun onPrimaryButtonClick(fragment: PreviewTeamTrialExpiredFragment, v: View) = fragment.presenter.onBuyNowButtonClicked()

        @JvmStatic
        fun onSecondaryButtonClick(fragment: PreviewTeamTrialExpiredFragment, v: View) = fragment.presenter.onSkipButtonClicked()
    }
}
