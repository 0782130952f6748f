/*
 * Collects the phone number for two-factor set-up by reusing the code-entry layout with its own
 * title, description and a phone keyboard. Clicks reach the companion functions, which pass a back
 * press or the trimmed number to a Moxy presenter built from the "token" argument. The presenter
 * then drives the screen through the view callbacks. Progress toggles the confirm button, errors
 * show on the input layout, and success sets the activity result and finishes the activity. close
 * pops the navigation stack once the fragment is started.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.login.EnterPhoneNumberTwoFactorAuthView
import com.server.auditor.ssh.client.navigation.totp.EnableTwoFactorAuth
import com.server.auditor.ssh.client.presenters.EnterPhoneNumberTwoFactorAuthPresenter
import com.server.auditor.ssh.client.widget.FieldValidator
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The phone number that Authy ties two-factor authentication to, under the security token in the
 * argument "token". On success the screen closes with the profile's "enabled" result.
 */
class EnterPhoneNumberTwoFactorAuth : MvpAppCompatFragment(R.layout.totp_2fa_enter_code_layout), EnterPhoneNumberTwoFactorAuthView {

    /**
     * moxyPresenter creates the presenter with the token read from the arguments; requireArguments
     * throws when the fragment was given no arguments at all.
     */
    private val presenter by moxyPresenter { EnterPhoneNumberTwoFactorAuthPresenter(requireArguments().getString("token").orEmpty()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.action_bar_title).setText(R.string.two_factor_dialog_install_authy)
        view.findViewById<TextView>(R.id.totp_2fa_enter_code_description).setText(R.string.two_factor_enter_phone_number)
        view.findViewById<TextView>(R.id.totp_2fa_code_input_field).inputType = InputType.TYPE_CLASS_PHONE
        view.findViewById<View>(R.id.action_bar_back_button).setOnClickListener(EnterPhoneNumberTwoFactorAuthClickListener(this))
        view.findViewById<View>(R.id.confirm_button).setOnClickListener(TwoFactorClickListener(this))
    }

    override fun showInitialState() {
        // Clearing the layout's error removes any message that showError put there.
        requireView().findViewById<TextInputLayout>(R.id.totp_2fa_code_input_layout).error = null
    }

    override fun showProgress() {
        // While disabled, the confirm button delivers no taps, so the number cannot be sent again
        // until hideProgress runs.
        requireView().findViewById<View>(R.id.confirm_button).isEnabled = false
    }

    override fun hideProgress() {
        requireView().findViewById<View>(R.id.confirm_button).isEnabled = true
    }

    override fun showSuccess() {
        // Ends the whole hosting activity with the enabled result, instead of navigating back
        // inside the graph as close does.
        requireActivity().run {
            setResult(EnableTwoFactorAuth.RESULT_ENABLED)
            finish()
        }
    }

    override fun showError(message: String) {
        requireView().findViewById<TextInputLayout>(R.id.totp_2fa_code_input_layout).error = message
    }

    /**
     * Connectivity failures and, below, unexpected failures both go through showError, so they
     * appear as the input field's error text.
     */
    override fun showNetworkError() = showError(getString(R.string.toast_internet_available))

    override fun showUnexpectedError() = showError(getString(R.string.login_registration_unexpected_error))

    override fun close() {
        // launchWhenStarted holds the navigation until the fragment is at least started, so
        // navigateUp is not run while it is stopped.
        lifecycleScope.launchWhenStarted { findNavController().navigateUp() }
    }

    companion object {
        @JvmStatic
        fun isPhoneNumberValid(value: String) = Patterns.PHONE.matcher(value.trim()).matches()

        @JvmStatic
        fun handleClick(fragment: EnterPhoneNumberTwoFactorAuth, view: View) = fragment.presenter.onBackPressed()

        @JvmStatic
        fun onViewClick(fragment: EnterPhoneNumberTwoFactorAuth, view: View) {
            val field = fragment.requireView().findViewById<EditText>(R.id.totp_2fa_code_input_field)
            // The presenter is called only when the validator accepts the text. The number sent is
            // trimmed, e.g. " +1 555 0100 " becomes "+1 555 0100".
            if (FieldValidator(field).validate(R.string.two_factor_invalid_phone_number) { PhoneNumberValidator.INSTANCE.isValid(it) }) {
                fragment.presenter.onConfirmButtonClicked(field.text.toString().trim())
            }
        }
    }
}
