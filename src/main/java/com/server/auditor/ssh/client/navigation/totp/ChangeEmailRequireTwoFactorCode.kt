/*
 * Fragment that asks for a two-factor code during an e-mail change and serves as the view for a
 * Moxy presenter that holds the logic. The presenter is built from the arguments, and the text
 * field and buttons report to it. The presenter then drives the screen through the view methods,
 * each of which runs its UI work in launchWhenStarted, so calls that arrive while the fragment is
 * stopped wait until it starts again.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.login.HostPickCallback
import com.server.auditor.ssh.client.presenters.ChangeEmailRequireTwoFactorCodePresenter
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogHelper
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** The two-factor code that the e-mail change asks for; arguments "email" and "encodedPasswordHex". */
class ChangeEmailRequireTwoFactorCode : MvpAppCompatFragment(R.layout.totp_2fa_enter_code_layout), HostPickCallback {

    companion object {
        @JvmStatic
        fun onBackClick(screen: ChangeEmailRequireTwoFactorCode, view: View) = screen.presenter.onBackPressed()

        @JvmStatic
        fun onContinueClick(screen: ChangeEmailRequireTwoFactorCode, view: View) = screen.presenter.onConfirmButtonClicked()
    }

    private lateinit var progressDialogBuilder: ProgressDialogHelper

    /**
     * The password hex string is passed on as the UTF-8 bytes of its characters. Missing arguments
     * become empty values rather than throwing.
     */
    private val presenter by moxyPresenter {
        ChangeEmailRequireTwoFactorCodePresenter(
            requireArguments().getString("email").orEmpty(),
            requireArguments().getString("encodedPasswordHex").orEmpty().toByteArray(Charsets.UTF_8)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so the system back button goes to the
        // presenter and the callback is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The helper is created only inside showInitialState, so it may not exist if the fragment
        // is destroyed before that ran. The check avoids an uninitialized-property exception.
        if (::progressDialogBuilder.isInitialized) progressDialogBuilder.dismiss()
        super.onDestroy()
    }

    override fun showInitialState() {
        lifecycleScope.launchWhenStarted {
            // The progress helper is made here, so showProgress and hideProgress depend on
            // showInitialState having run first.
            progressDialogBuilder = ProgressDialogHelper(getString(R.string.please_waiting_dialog_title))
            requireView().apply {
                findViewById<AppCompatTextView>(R.id.action_bar_title).setText(R.string.totp_2fa_enter_code_title)
                findViewById<TextView>(R.id.totp_2fa_enter_code_description).setText(R.string.please_enter_your_otp_code)
                findViewById<AppCompatImageView>(R.id.action_bar_back_button)
                    .setOnClickListener(ChangeEmailTwoFactorClickListener(this@ChangeEmailRequireTwoFactorCode))
                findViewById<MaterialButton>(R.id.confirm_button)
                    .setOnClickListener(ChangeEmailTwoFactorContinueClickListener(this@ChangeEmailRequireTwoFactorCode))
                findViewById<TextView>(R.id.totp_2fa_code_input_field).addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Any edit clears the previous error before the presenter sees the new
                        // code.
                        findViewById<TextInputLayout>(R.id.totp_2fa_code_input_layout).error = null
                        presenter.onTwoFactorCodeEntered(s.toString())
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }
        }
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<MaterialButton>(R.id.confirm_button).isEnabled = enabled
        }
    }

    override fun showProgress() {
        lifecycleScope.launchWhenStarted {
            progressDialogBuilder.show(requireContext())
        }
    }

    override fun hideProgress() {
        lifecycleScope.launchWhenStarted {
            progressDialogBuilder.dismiss()
        }
    }

    override fun showErrorMessage(message: String) {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<TextInputLayout>(R.id.totp_2fa_code_input_layout).error = message
        }
    }

    /**
     * Sets RESULT_OK on the hosting activity and finishes it, which ends the whole flow rather
     * than a single screen.
     */
    override fun showSuccess() {
        lifecycleScope.launchWhenStarted {
            activity?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun close() {
        lifecycleScope.launchWhenStarted {
            findNavController().navigateUp()
        }
    }
}
