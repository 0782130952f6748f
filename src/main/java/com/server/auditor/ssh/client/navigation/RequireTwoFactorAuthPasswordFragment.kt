/*
 * Asks for the account password on the shared code-entry layout and turns it into hex of its UTF-8
 * bytes. It then trades that, with the stored API key, for a security token inside a coroutine of
 * the fragment's lifecycle. The confirm button's Java listener calls onButtonClick, which runs
 * confirm. confirm disables the button while the request runs, and showError turns it on again and
 * sets the message on the input layout. With a token, openNextStep picks the destination from the
 * arguments "action" and "providerId"; for the authenticator app it first fetches the TOTP secret
 * and passes its fields on.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.auth.SecurityTokenPresenter
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult
import com.server.auditor.ssh.client.security.CryptoUtils
import kotlinx.coroutines.launch
import java.util.Arrays

/**
 * The account password that the two-factor change asks for first. It gets a security token of the
 * account, then opens the next step: turning two-factor off, or, to turn it on, the new
 * authenticator secret of the provider in the argument "providerId" (0: authenticator app).
 */
class RequireTwoFactorAuthPasswordFragment : Fragment(R.layout.totp_2fa_enter_code_layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.action_bar_title).setText(R.string.user_2fa_title)
        view.findViewById<TextView>(R.id.totp_2fa_enter_code_description).setText(R.string.two_factor_enter_password)
        // The layout's code field is reused for the password, so its input type is switched to
        // masked text.
        view.findViewById<TextView>(R.id.totp_2fa_code_input_field).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        view.findViewById<View>(R.id.action_bar_back_button).setOnClickListener(RequireTwoFactorAuthPasswordClickListener(this))
        view.findViewById<View>(R.id.confirm_button).setOnClickListener(RequireTwoFactorAuthPasswordConfirmClickListener(this))
    }

    /**
     * Every failing path of confirm and openNextStep ends here. The confirm button that confirm
     * disabled is enabled again for another try, and the message shows under the field as the
     * TextInputLayout's error.
     */
    private fun showError(messageId: Int) {
        requireView().findViewById<View>(R.id.confirm_button).isEnabled = true
        requireView().findViewById<TextInputLayout>(R.id.totp_2fa_code_input_layout).error = getString(messageId)
    }

    private fun confirm() {
        val password = requireView().findViewById<TextView>(R.id.totp_2fa_code_input_field).text.toString()
        val apiKey = AppSettings.getInstance().apiKey?.key
        // An empty password, a missing API key or a key without a value all show the
        // required-field message and send no request.
        if (password.isEmpty() || apiKey == null) return showError(R.string.required_field)
        // Disabled before the launch so a second tap can't start a parallel token request while
        // one is running.
        requireView().findViewById<View>(R.id.confirm_button).isEnabled = false
        // The password as the sign-in sends it: hex of its UTF-8 bytes.
        val hexPassword = CryptoUtils.charsToBytes(CryptoUtils.bytesToHexChars(password.toByteArray(Charsets.UTF_8)))
        lifecycleScope.launch {
            val result = ObtainSecurityTokenInteractor(SecurityTokenPresenter(), CallbackDispatcher()).obtainSecurityToken(hexPassword, apiKey)
            // The hex password array is wiped once the request has returned, before the result is
            // handled, so it is not kept past the request.
            Arrays.fill(hexPassword, 0)
            // A wrong password and a failed SRP check both show the old-password message; any
            // other failure shows the generic error.
            when (result) {
                is ObtainSecurityTokenResult.Success -> openNextStep(result.token)
                is ObtainSecurityTokenResult.InvalidCredentials, is ObtainSecurityTokenResult.SrpVerificationFailed -> showError(R.string.error_old_password)
                else -> showError(R.string.login_registration_unexpected_error)
            }
        }
    }

    /**
     * Runs in confirm's coroutine once a token has arrived. Each branch either navigates with the
     * token under "token" or shows an error.
     */
    private suspend fun openNextStep(token: String) {
        val arguments = requireArguments()
        // The disable action wins over providerId: a disable request goes to the disable screen
        // whatever provider is set.
        if (arguments.getString("action") == "actionTwoFactorDisable") {
            return findNavController().navigate(R.id.action_requireTwoFactorAuthPassword_to_disableTwoFactorAuth, bundleOf("token" to token))
        }
        // Any non-zero provider id goes to the install screen without fetching a secret, so only 0
        // (the authenticator app) goes on to the TOTP secret.
        if (arguments.getLong("providerId") != 0L) {
            return findNavController().navigate(R.id.action_requireTwoFactorAuthPassword_to_installAuthy, bundleOf("token" to token))
        }
        // A thrown exception, a null response and a null body all reach the elvis, which shows the
        // generic error and enables confirm again.
        val secret = try {
            ServiceLocator.instance.profileViewer.requestTotpSecret(token)?.body()
        } catch (e: Exception) {
            null
        } ?: return showError(R.string.login_registration_unexpected_error)
        // The secret's "secret", "issuer" and "email" entries go on under providerCode, issuer and
        // email, together with the token.
        findNavController().navigate(
            R.id.action_requireTwoFactorAuthPassword_to_twoFactorCopyCode,
            bundleOf("token" to token, "providerCode" to secret["secret"], "issuer" to secret["issuer"], "email" to secret["email"])
        )
    }

    companion object {
        @JvmStatic
        fun handleClick(fragment: RequireTwoFactorAuthPasswordFragment, view: View) {
            // Pops the navigation back stack. When nothing was popped, for example on the graph's
            // first screen, the hosting activity is finished instead.
            if (!fragment.findNavController().popBackStack()) fragment.requireActivity().finish()
        }

        /**
         * Static, so the Java listener, which holds only the fragment, can reach the private
         * confirm through here.
         */
        @JvmStatic
        fun onButtonClick(fragment: RequireTwoFactorAuthPasswordFragment, view: View) = fragment.confirm()
    }
}
