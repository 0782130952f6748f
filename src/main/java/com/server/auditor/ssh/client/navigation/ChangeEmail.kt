/*
 * Works as the view of a Moxy presenter: the fragment validates the form and hands the e-mail and
 * encoded password to ChangeEmailPresenter, which answers through the ChangeEmailView methods.
 * Each callback runs in a lifecycle coroutine, so an update arriving while the screen is stopped
 * waits until it is started again, or resumed for the progress dialog. Back presses go to
 * presenter.onBackPressed, and the buttons get listener objects built around this fragment. The
 * flow ends by finishing the activity with OK or CANCELED, or by moving on to the two-factor code
 * screen.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.util.Patterns
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.login.ChangeEmailView
import com.server.auditor.ssh.client.presenters.ChangeEmailPresenter
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogHelper
import com.server.auditor.ssh.client.widget.FieldValidator
import java.util.Arrays
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** Changes the account's e-mail: the new address and the account password; a two-factor code follows when asked. */
class ChangeEmail : MvpAppCompatFragment(R.layout.change_email), ChangeEmailView {

    companion object {
        /**
         * Entry point for a click listener holding this fragment; the view is unused and all
         * checks run in onConfirmClick.
         */
        @JvmStatic
        fun handleClick(changeEmail: ChangeEmail, view: View) = changeEmail.onConfirmClick()

        /**
         * Handled exactly like the system back press.
         */
        @JvmStatic
        fun handleAltClick(changeEmail: ChangeEmail, view: View) = changeEmail.presenter.onBackPressed()

        @JvmStatic
        fun validateInput(input: String?) = input != null && Patterns.EMAIL_ADDRESS.matcher(input).matches()

        /**
         * The password only has to be non-empty; its strength is not checked here.
         */
        @JvmStatic
        fun validateAltInput(input: String?) = !input.isNullOrEmpty()
    }

    private val presenter by moxyPresenter { ChangeEmailPresenter() }

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private lateinit var progressDialogBuilder: ProgressDialogHelper

    /**
     * Looked up on every access, so it throws if read before onViewCreated or after the view is
     * gone.
     */
    private val emailEditText: TextInputEditText
        get() = requireView().findViewById(R.id.change_email_new_email)

    private val passwordEditText: TextInputEditText
        get() = requireView().findViewById(R.id.change_email_password)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With this fragment as lifecycle owner, the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialogBuilder = ProgressDialogHelper(getString(R.string.please_waiting_dialog_title))
        view.findViewById<AppCompatTextView>(R.id.action_bar_title).setText(R.string.change_email_title)
        view.findViewById<AppCompatImageView>(R.id.action_bar_back_button).setOnClickListener(ChangeEmailAltClickListener(this))
        view.findViewById<MaterialButton>(R.id.change_email_button).setOnClickListener(ChangeEmailClickListener(this))
    }

    override fun onDestroy() {
        // The dialog exists only if onViewCreated ran, hence the isInitialized check.
        if (::progressDialogBuilder.isInitialized) progressDialogBuilder.dismiss()
        super.onDestroy()
    }

    private fun onConfirmClick() {
        // Computed first; because of the && below, the password is checked only when the e-mail
        // passes.
        val emailValid = FieldValidator(emailEditText).validate(R.string.error_incorrect_email) { ChangeEmailValidator.instance.isValid(it) }
        if (emailValid && FieldValidator(passwordEditText).validate(R.string.required_field) { ChangeEmailAltValidator.instance.isValid(it) }) {
            presenter.onEmailEntered(emailEditText.text.toString())
            presenter.onPasswordEntered(editableToHexBytes(passwordEditText.text))
            presenter.onConfirmButtonClicked()
        }
    }

    // The password as the sign-in sends it: hex of its UTF-8 bytes; the buffers in between are wiped.
    private fun editableToHexBytes(editable: Editable?): ByteArray {
        // A null field gives an empty array, not an error.
        if (editable == null) return ByteArray(0)
        val chars = CharArray(editable.length)
        // The text is copied straight into a char array rather than through toString, so no String
        // of the password is made.
        editable.getChars(0, editable.length, chars, 0)
        val bytes = CryptoUtils.charsToBytes(chars)
        Arrays.fill(chars, '\u0000')
        // For example "ab" gives the UTF-8 bytes 0x61 0x62, the hex chars "6162", and the returned
        // bytes 0x36 0x31 0x36 0x32.
        val hexChars = CryptoUtils.bytesToHexChars(bytes)
        Arrays.fill(bytes, 0.toByte())
        return CryptoUtils.charsToBytes(hexChars).also { Arrays.fill(hexChars, '\u0000') }
    }

    override fun showCurrentEmail(email: String) {
        // Runs once the fragment is started; a call from the presenter before that waits.
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<AppCompatTextView>(R.id.change_email_current_email).text = email
        }
    }

    override fun showTotpInfo() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<View>(R.id.change_email_totp_info).visibility = View.VISIBLE
        }
    }

    override fun showProgress() {
        // Waits for resumed, not just started, so the dialog only appears over a resumed screen.
        lifecycleScope.launchWhenResumed {
            progressDialogBuilder.show(requireContext())
        }
    }

    override fun hideProgress() {
        lifecycleScope.launchWhenStarted {
            progressDialogBuilder.dismiss()
        }
    }

    override fun clearErrors() {
        lifecycleScope.launchWhenStarted {
            // Clearing errors also closes the progress dialog.
            progressDialogBuilder.dismiss()
            emailEditText.error = null
            passwordEditText.error = null
        }
    }

    override fun showEmailError(message: String) {
        lifecycleScope.launchWhenStarted {
            emailEditText.error = message
            emailEditText.requestFocus()
        }
    }

    override fun showPasswordError(message: String) {
        lifecycleScope.launchWhenStarted {
            passwordEditText.error = message
            passwordEditText.requestFocus()
        }
    }

    /**
     * The code screen gets both values as navigation arguments under these keys, with the password
     * under encodedPasswordHex.
     */
    override fun showTotpError(email: String, password: String) {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(
                R.id.action_changeEmail_to_changeEmailRequireTwoFactorCode,
                bundleOf("email" to email, "encodedPasswordHex" to password)
            )
        }
    }

    override fun showSuccess() {
        lifecycleScope.launchWhenStarted {
            activity?.apply {
                // The activity finishes with RESULT_OK for its caller, while closeScreen uses
                // RESULT_CANCELED; with no activity attached nothing happens.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun closeScreen() {
        lifecycleScope.launchWhenStarted {
            activity?.apply {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }
}
