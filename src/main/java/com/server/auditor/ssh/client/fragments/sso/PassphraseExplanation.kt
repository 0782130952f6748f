/*
 * Fragment for one screen of the SSO encryption passphrase flow, driven by a Moxy presenter that
 * it builds from its navigation arguments. The presenter calls back into the view methods here.
 * Each callback runs its UI work through launchWhenStarted, so the work waits until the fragment
 * is at least started. System back presses reach the presenter through a dispatcher callback that
 * is registered in onAttach and removed in onDetach. Leaving the flow cancels and finishes the
 * host activity.
 */
package com.server.auditor.ssh.client.fragments.sso

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.contracts.auth.SsoPassphraseView
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.applySpans
import com.server.auditor.ssh.client.presenters.auth.sso.PassphraseExplanationPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class PassphraseExplanation : MvpAppCompatFragment(R.layout.passphrase_explanation), SsoPassphraseView {

    private val args by navArgs<PassphraseExplanationArgs>()

    /**
     * Moxy runs this lambda only when it needs a new presenter. The lambda reads args, so the
     * navigation arguments must be present at that point. It copies all five of them into the
     * presenter.
     */
    private val presenter by moxyPresenter {
        PassphraseExplanationPresenter(
            emailKey = args.emailKey,
            firebaseTokenKey = args.firebaseTokenKey,
            authType = args.authType,
            featureType = args.featureType,
            needSyncKeysAndPasswords = args.needSyncKeysAndPasswords
        )
    }

    /**
     * Assigned in onAttach and removed in onDetach. Reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun initActionBar() {

        // Deferred until the fragment is started, when its layout exists for view!! to resolve.
        // Devices where isTablet is true get the full title, and all others get the short title.
        lifecycleScope.launchWhenStarted {
            view!!.findViewById<AppCompatTextView>(ViewIds.action_bar_title)
                .also { titleTextView ->
                    titleTextView.text = if (resources.getBoolean(R.bool.isTablet)) {
                        getString(R.string.set_encryption_passphrase_title)
                    } else {
                        getString(R.string.set_encryption_passphrase_short_title)
                    }
                }
        }
    }

    private fun bindButtons() {

        // Each listener is given this fragment, so button taps can reach its presenter.
        view!!.findViewById<MaterialButton>(ViewIds.continue_button)
            .setOnClickListener(ExplanationContinueClickListener(this))

        view!!.findViewById<AppCompatImageView>(ViewIds.action_bar_back_button)
            .setOnClickListener(ExplanationBackClickListener(this))
    }

    private fun setSecondArgumentDescription() {

        val secondArgumentSpan = SpannableStringBuilder(
            getString(R.string.data_encryption_explanation_second_argument_description)
        )
        // The highlighted "learn more" text gets a ClickableSpan. A tap on it is reported to the
        // presenter rather than opening the link here.
        secondArgumentSpan.applySpans(
            getString(R.string.learn_more_highlight),
            object : ClickableSpan() {

                override fun onClick(widget: View) {
                    presenter.onPassphraseLearnMoreButtonClicked()
                }
            }
        )

        view!!.findViewById<TextView>(ViewIds.second_argument_description).apply {
            // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
            // The SPANNABLE buffer type keeps the span attached to the text.
            movementMethod = LinkMovementMethod.getInstance()
            setText(secondArgumentSpan, TextView.BufferType.SPANNABLE)
        }
    }

    // Going back from this screen ends the whole flow.
    override fun navigateUp() {

        lifecycleScope.launchWhenStarted {
            finishFlow()
        }
    }

    override fun navigateToSignUpScreen(
        email: String,
        firebaseToken: String,
        authType: Int,
        featureType: Int,
        needSyncKeysAndPasswords: Boolean
    ) {

        // The arguments come from the presenter, not from args. They are packed into the generated
        // action for the sign-up destination.
        lifecycleScope.launchWhenStarted {
            val action = PassphraseExplanationDirections
                .actionPassphraseExplanationToSingleSignOnSignUp(
                    email,
                    firebaseToken,
                    authType,
                    featureType,
                    needSyncKeysAndPasswords
                )
            findNavController().navigate(action)
        }
    }

    override fun initView() {

        // Order: title first, then the spanned description, then the button listeners.
        lifecycleScope.launchWhenStarted {
            initActionBar()
            setSecondArgumentDescription()
            bindButtons()
        }
    }

    fun finishFlow() {

        lifecycleScope.launchWhenStarted {
            requireActivity().apply {
                // RESULT_CANCELED tells the activity that started this flow that it ended without
                // completing.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun openLearnMoreLink() {

        lifecycleScope.launchWhenStarted {
            val link = getString(R.string.learn_more_about_encryption_link)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // If no app handles ACTION_VIEW for this URI, startActivity would throw
            // ActivityNotFoundException. In that case a dialog shows the link text instead.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                AlertDialog.Builder(context)
                    .setTitle(R.string.message_could_not_open_browser)
                    .setMessage(link)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registering with this fragment as lifecycle owner means back presses are intercepted
        // only while the fragment is started. They go to the presenter instead of popping the
        // stack.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Unregisters the callback, so back presses no longer reach the presenter of a detached
        // fragment.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    companion object {
        /**
         * Static entry points that route a tap to the private presenter. The view parameter is
         * accepted but not read.
         */
        @JvmStatic
        fun forwardContinue(explanation: PassphraseExplanation, view: View) = explanation.presenter.onContinueButtonClicked()

        @JvmStatic
        fun forwardBack(explanation: PassphraseExplanation, view: View) = explanation.presenter.onBackPressed()
    }
}
