/*
 * Fragment that collects the authenticator code to turn two-factor authentication off, as the view
 * of a Moxy presenter built from the "token" argument. Typed text and the back and confirm clicks
 * go to the presenter. The presenter answers through the view methods, which show a field error,
 * toggle the confirm button as the progress state, or finish the activity. An expired token opens
 * a dialog whose button asks the presenter to restart, which pops back to the graph's start
 * destination.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.login.DisableTwoFactorAuthView
import com.server.auditor.ssh.client.presenters.totp.DisableTwoFactorAuthPresenter
import com.server.auditor.ssh.client.utils.formatAsMmSs
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The authenticator's code that turns two-factor authentication off, under the security token in
 * the argument "token". On success the screen closes with the profile's "disabled" result.
 */
class DisableTwoFactorAuth : MvpAppCompatFragment(R.layout.totp_2fa_enter_code_layout), DisableTwoFactorAuthView {

    private val presenter by moxyPresenter { DisableTwoFactorAuthPresenter(requireArguments().getString("token").orEmpty()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text listener is attached in onViewCreated, apart from the click wiring in initView,
        // so every edit reaches the presenter as soon as the view exists.
        view.findViewById<TextView>(R.id.totp_2fa_code_input_field).doAfterTextChanged { presenter.onTwoFactorCodeEntered(it.toString()) }
    }

    override fun initView() {
        requireView().run {
            findViewById<TextView>(R.id.action_bar_title).setText(R.string.totp_2fa_enter_code_title)
            findViewById<TextView>(R.id.totp_2fa_enter_code_description).setText(R.string.please_enter_your_otp_code)
            findViewById<View>(R.id.action_bar_back_button).setOnClickListener(DisableTwoFactorAuthBackClickListener(this@DisableTwoFactorAuth))
            findViewById<View>(R.id.confirm_button).setOnClickListener(DisableTwoFactorAuthConfirmClickListener(this@DisableTwoFactorAuth))
        }
    }

    override fun setConfirmButtonEnabled(enabled: Boolean) {
        requireView().findViewById<View>(R.id.confirm_button).isEnabled = enabled
    }

    /**
     * Progress is shown only by disabling the confirm button, and hideProgress enables it again.
     */
    override fun showProgress() = setConfirmButtonEnabled(false)

    override fun hideProgress() = setConfirmButtonEnabled(true)

    override fun showDisableSuccess() {
        requireActivity().run {
            setResult(RESULT_DISABLED)
            finish()
        }
    }

    override fun showError(message: String) {
        // An empty message is replaced by the generic invalid-code text, so every error path shows
        // some text.
        requireView().findViewById<TextInputLayout>(R.id.totp_2fa_code_input_layout).error = message.ifEmpty { getString(R.string.otp_invalid_error) }
    }

    override fun showDisableFailed() = showError(getString(R.string.login_registration_unexpected_error))

    override fun showThrottledError(waitTimeInSeconds: Int) =
        showError(getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, waitTimeInSeconds.formatAsMmSs()))

    override fun showTokenExpired() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.two_factor_token_expired)
            .setPositiveButton(R.string.ok, DisableTwoFactorAuthDialogClickListener(this))
            .show()
    }

    override fun showNetworkError() = showError(getString(R.string.toast_internet_available))

    override fun showUnexpectedError() = showError(getString(R.string.login_registration_unexpected_error))

    override fun restartFlow() {
        lifecycleScope.launchWhenStarted {
            // popBackStack with inclusive false keeps the start destination and removes every
            // screen above it.
            findNavController().run { popBackStack(graph.startDestinationId, false) }
        }
    }

    override fun close() {
        // Finishes the activity without setting a result here, unlike showDisableSuccess.
        lifecycleScope.launchWhenStarted { requireActivity().finish() }
    }

    /**
     * A static entry point for the expired-token dialog button. It reads neither the dialog nor
     * the button index, and any press goes to the presenter's restart.
     */
    object DialogCoroutine {
        @JvmStatic
        fun onDialogButtonClick(screen: DisableTwoFactorAuth, dialog: DialogInterface, which: Int) {
            screen.presenter.onRestartFlowButtonClicked()
        }
    }

    companion object {
        /** The result that the profile reads as "two-factor authentication is now off". */
        const val RESULT_DISABLED = 611834

        @JvmStatic
        fun onBackClick(screen: DisableTwoFactorAuth, view: View) = screen.presenter.onBackPressed()

        @JvmStatic
        fun onConfirmClick(screen: DisableTwoFactorAuth, view: View) = screen.presenter.onConfirmButtonClicked()
    }
}
