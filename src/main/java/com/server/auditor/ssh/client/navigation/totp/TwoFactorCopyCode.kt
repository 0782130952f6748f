package com.server.auditor.ssh.client.navigation.totp

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.login.TwoFactorCopyCodeView
import com.server.auditor.ssh.client.presenters.totp.TwoFactorCopyCodePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The new authenticator secret to copy into an authenticator app, from the arguments "token",
 * "providerCode", "issuer" and "email"; continuing asks for the app's first code.
 */
class TwoFactorCopyCode : MvpAppCompatFragment(R.layout.two_factor_copy_code), TwoFactorCopyCodeView {

    private val presenter by moxyPresenter {
        requireArguments().run {
            TwoFactorCopyCodePresenter(getString("token").orEmpty(), getString("providerCode").orEmpty(), getString("issuer").orEmpty(), getString("email").orEmpty())
        }
    }
    private var issuer = ""
    private var email = ""

    override fun initView() {
        requireView().run {
            findViewById<TextView>(R.id.action_bar_title).setText(R.string.totp_2fa_enter_code_title)
            findViewById<View>(R.id.action_bar_back_button).setOnClickListener(TwoFactorCopyCodeBackClickListener(this@TwoFactorCopyCode))
            findViewById<View>(R.id.copy_code_button).setOnClickListener(TwoFactorCopyCodeCopyClickListener(this@TwoFactorCopyCode))
            findViewById<View>(R.id.open_app_button).setOnClickListener(TwoFactorCopyCodeHelpClickListener(this@TwoFactorCopyCode))
            findViewById<View>(R.id.continue_button).setOnClickListener(TwoFactorCopyCodeContinueClickListener(this@TwoFactorCopyCode))
            findViewById<View>(R.id.provider_code).setOnTouchListener(TwoFactorCopyCodeTouchListener(this@TwoFactorCopyCode))
        }
    }

    override fun initProviderData(issuer: String, email: String, providerCode: String) {
        this.issuer = issuer
        this.email = email
        requireView().findViewById<TextView>(R.id.provider_account).text = getString(R.string.two_factor_copy_code_account, issuer, email)
    }

    override fun showProviderCode(providerCode: String) {
        requireView().findViewById<TextView>(R.id.provider_code).text = providerCode
    }

    override fun copyProviderCode(providerCode: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(issuer, providerCode))
    }

    override fun showCodeCopied() {
        requireView().findViewById<View>(R.id.code_copied).run {
            visibility = View.VISIBLE
            postDelayed(TwoFactorCopyCodeRunnable(this@TwoFactorCopyCode), COPIED_LABEL_MILLIS)
        }
    }

    /** Hands the secret to an authenticator app as an otpauth link; without one, the link is shown. */
    override fun openTwoFactorProviderApp() {
        val code = requireView().findViewById<TextView>(R.id.provider_code).text
        val link = Uri.Builder().scheme("otpauth").authority("totp").appendPath("$issuer:$email")
            .appendQueryParameter("secret", code.toString()).appendQueryParameter("issuer", issuer).build()
        val intent = Intent(Intent.ACTION_VIEW, link)
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            AlertDialog.Builder(requireContext()).setMessage(link.toString()).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    override fun continueWithToken(token: String) {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(TwoFactorCopyCodeDirections.actionTwoFactorCopyCodeToTwoFactorEnableTOTP(token))
        }
    }

    override fun navigateBack() {
        lifecycleScope.launchWhenStarted { findNavController().navigateUp() }
    }

    companion object {
        private const val COPIED_LABEL_MILLIS = 2000L

        @JvmStatic
        fun onBackClick(screen: TwoFactorCopyCode, view: View) = screen.presenter.onBackPressed()

        @JvmStatic
        fun onContinueClick(screen: TwoFactorCopyCode, view: View) = screen.presenter.onContinueButtonClicked()

        @JvmStatic
        fun onCopyClick(screen: TwoFactorCopyCode, view: View) = screen.presenter.onCopyCodeButtonClicked()

        @JvmStatic
        fun onHelpClick(screen: TwoFactorCopyCode, view: View) = screen.presenter.onOpen2FAProviderAppButtonClicked()

        @JvmStatic
        fun onDelayElapsed(screen: TwoFactorCopyCode) {
            screen.view?.findViewById<View>(R.id.code_copied)?.visibility = View.GONE
        }

        /** Lifting a finger from the code copies it. */
        @JvmStatic
        fun onCodeTouch(screen: TwoFactorCopyCode, view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) screen.presenter.onCopyCodeButtonClicked()
            return true
        }
    }
}
