/*
 * Plain Fragment that takes a two-factor code and completes a password change by handing the code,
 * with the passwords from its arguments, to a ChangePasswordInteractor it owns. The interactor
 * reports back through the Callback methods. Each failure callback maps its outcome to a message
 * under the code field via showError, and success finishes the activity with RESULT_OK. The
 * interactor is released in onDestroy.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.changepassword.ChangePasswordInteractor
import com.server.auditor.ssh.client.utils.formatAsMmSs

/**
 * The two-factor code that the password change asks for; it completes the change with the
 * passwords in its arguments "encodedOldPasswordHex" and "encodedNewPasswordHex".
 */
class ChangePasswordRequireTwoFactorCode : Fragment(R.layout.totp_2fa_enter_code_layout), ChangePasswordInteractor.Callback {

    companion object {
        @JvmStatic
        fun onBackClick(screen: ChangePasswordRequireTwoFactorCode, view: View) {
            screen.findNavController().navigateUp()
        }

        @JvmStatic
        fun onContinueClick(screen: ChangePasswordRequireTwoFactorCode, view: View) {
            // A blank code is rejected locally with the required-field message and never reaches
            // the interactor.
            val code = screen.requireView().findViewById<TextView>(R.id.totp_2fa_code_input_field).text.toString()
            if (code.isBlank()) {
                screen.showError(screen.getString(R.string.required_field))
                return
            }
            // The button is disabled before the request so further clicks do nothing while it
            // runs. showError turns the button back on for every failure callback.
            view.isEnabled = false
            val arguments = screen.requireArguments()
            // The new password bytes go first and the old ones second, each as the UTF-8 bytes of
            // its hex string, followed by the trimmed code.
            screen.interactor.changePassword(
                arguments.getString("encodedNewPasswordHex").orEmpty().toByteArray(Charsets.UTF_8),
                arguments.getString("encodedOldPasswordHex").orEmpty().toByteArray(Charsets.UTF_8),
                code.trim()
            )
        }
    }

    /**
     * Built when the fragment object is constructed, before any view exists, with this fragment as
     * its callback.
     */
    private val interactor = ChangePasswordInteractor(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            findNavController().navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.action_bar_title).setText(R.string.totp_2fa_enter_code_title)
        view.findViewById<TextView>(R.id.totp_2fa_enter_code_description).setText(R.string.please_enter_your_otp_code)
        view.findViewById<AppCompatImageView>(R.id.action_bar_back_button).setOnClickListener(ChangePasswordTwoFactorBackClickListener(this))
        view.findViewById<View>(R.id.confirm_button).setOnClickListener(ChangePasswordTwoFactorContinueClickListener(this))
    }

    override fun onDestroy() {
        interactor.release()
        super.onDestroy()
    }

    private fun showError(message: String) {
        // Runs once the fragment is started, re-enabling the confirm button and showing the
        // message under the code field.
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<View>(R.id.confirm_button).isEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.totp_2fa_code_input_layout).error = message
        }
    }

    override fun onChangePasswordSuccessfully() {
        lifecycleScope.launchWhenStarted {
            activity?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * An empty server message falls back to the generic invalid-code text. onChangePasswordFailed
     * does the same with the generic failure text.
     */
    override fun onChangePasswordOTPError(errorMessage: String) = showError(errorMessage.ifEmpty { getString(R.string.otp_invalid_error) })

    override fun onChangePasswordFailed(errorMessage: String) = showError(errorMessage.ifEmpty { getString(R.string.password_change_failed) })

    override fun onChangePasswordError() = showError(getString(R.string.password_change_failed))

    override fun onChangePasswordBlocked() = showError(getString(R.string.new_crypto_migration_security_token_throttled_later))

    override fun onChangePasswordBadRequest() = showError(getString(R.string.error_old_password))

    override fun onChangePasswordUnexpectedError() = showError(getString(R.string.login_registration_unexpected_error))

    override fun onChangePasswordNetworkError() = showError(getString(R.string.toast_internet_available))

    /**
     * The seconds count is passed through formatAsMmSs and inserted into the throttled-message
     * template.
     */
    override fun onChangePasswordThrottled(seconds: Int) =
        showError(getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, seconds.formatAsMmSs()))
}
