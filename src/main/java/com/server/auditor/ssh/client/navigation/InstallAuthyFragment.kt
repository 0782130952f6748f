/*
 * Shows an install-Authy step of the two-factor flow as a Moxy MVP view whose presenter is built
 * from the navigation token argument. Clicks on the back button, approve button and instructions
 * link go to private handlers that only forward to the presenter. The presenter answers through
 * the view callbacks (initView, navigateUp, showEnterPhoneNumber, openInstructionsLink). Each
 * callback defers its work with launchWhenStarted, so view lookups and navigation run only once
 * the fragment is started.
 */
package com.server.auditor.ssh.client.navigation

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.login.InstallAuthyView
import com.server.auditor.ssh.client.presenters.InstallAuthyPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class InstallAuthyFragment : MvpAppCompatFragment(R.layout.install_authy_layout), InstallAuthyView {

    private val args: InstallAuthyFragmentArgs by navArgs()

    /**
     * Created lazily by moxyPresenter on first access, so args must already be available then.
     */
    private val presenter by moxyPresenter { InstallAuthyPresenter(args.token) }

    /**
     * Relies on requireView, so it is only safe after the view exists; initView calls it inside a
     * started-lifecycle block.
     */
    private fun setupActionBar() {
        requireView().run {
            findViewById<AppCompatTextView>(ViewIds.action_bar_title).text = getString(R.string.two_factor_dialog_install_authy)
            findViewById<AppCompatImageView>(ViewIds.action_bar_back_button).setOnClickListener(InstallAuthyFirstClickListener(this@InstallAuthyFragment))
        }
    }

    private fun setupButtons() {
        requireView().run {
            findViewById<MaterialButton>(ViewIds.approve_button).setOnClickListener(InstallAuthySecondClickListener(this@InstallAuthyFragment))
            findViewById<AppCompatTextView>(ViewIds.authy_instruction_link).setOnClickListener(InstallAuthyClickListener(this@InstallAuthyFragment))
        }
    }

    override fun navigateUp() {
        // Suspends until the lifecycle reaches STARTED, so navigation never runs while the
        // fragment is stopped.
        lifecycleScope.launchWhenStarted {
            findNavController().navigateUp()
        }
    }

    /**
     * The view parameter is unused; the handler only forwards the event to the presenter.
     */
    private fun onBackClicked(view: View) {
        presenter.onBackPressed()
    }

    private fun onApproveClicked(view: View) {
        presenter.onApproveButtonClicked()
    }

    override fun showEnterPhoneNumber(token: String) {
        lifecycleScope.launchWhenStarted {
            // Forwards the token the presenter supplies to the phone-number destination.
            findNavController().navigate(InstallAuthyFragmentDirections.actionInstallAuthyToEnterPhoneNumber(token))
        }
    }

    private fun onInstructionsLinkClicked(view: View) {
        presenter.onInstructionsLinkClicked()
    }

    override fun openInstructionsLink() {
        lifecycleScope.launchWhenStarted {
            val intent = Intent(Intent.ACTION_VIEW)
            val urlString = requireActivity().getString(R.string.two_auth_instructions_link)
            intent.data = Uri.parse(urlString)

            val context = context
            // If the context is not a FragmentActivity, nothing happens at all, not even the
            // fallback dialog.
            if (context is FragmentActivity) {
                // A null result means no installed app handles ACTION_VIEW for this URL.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    requireActivity().startActivity(intent)
                } else {
                    // No browser available: show the link so the user can open it manually
                    AlertDialog.Builder(context).apply {
                        setTitle(R.string.message_could_not_open_browser)
                        setMessage(urlString)
                        setPositiveButton(android.R.string.ok, null)
                    }.show()
                }
            }
        }
    }

    override fun initView() {
        lifecycleScope.launchWhenStarted {
            setupActionBar()
            setupButtons()
            // The string resource holds HTML markup, which is turned into styled spans before it
            // is shown.
            val textHtmlString = requireActivity().getString(R.string.two_auth_instructions_link_text)
            val spanned: Spanned = HtmlCompat.fromHtml(textHtmlString, HtmlCompat.FROM_HTML_MODE_LEGACY)
            requireView().findViewById<AppCompatTextView>(ViewIds.authy_instruction_link).text = spanned
        }
    }

    companion object {
        /**
         * JvmStatic makes these static methods callable from Java, and each one reaches a private
         * handler of the given fragment.
         */
        @JvmStatic
        fun handleBackClick(fragment: InstallAuthyFragment, view: View) = fragment.onBackClicked(view)

        @JvmStatic
        fun handleApproveClick(fragment: InstallAuthyFragment, view: View) = fragment.onApproveClicked(view)

        @JvmStatic
        fun onButtonClick(fragment: InstallAuthyFragment, view: View) = fragment.onInstructionsLinkClicked(view)
    }
}
