/*
 * Runs the sign-in screen where the user types a two-factor code. It is the passive view of a Moxy
 * presenter built from the navigation arguments. The presenter calls initViews first, which wires
 * the action bar, progress dialog, text listeners and confirm button; after that, every edit
 * clears the field error and forwards the full text to the presenter. Each view callback is
 * wrapped in lifecycleScope.launchWhenStarted, so presenter calls made while the fragment is below
 * STARTED wait until it starts again. On success the response model is written into the previous
 * back stack entry's saved state under a fixed key before navigating up, and the calling screen
 * reads it from there.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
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
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.contracts.auth.LoginRequireTwoFactorCodeView
import com.server.auditor.ssh.client.utils.KeyboardUtils
import com.server.auditor.ssh.client.presenters.auth.LoginRequireTwoFactorCodePresenter
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogHelper
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class LoginRequireTwoFactorCode : MvpAppCompatFragment(R.layout.totp_2fa_enter_code_layout), LoginRequireTwoFactorCodeView {
    private lateinit var progressDialogBuilder: ProgressDialogHelper
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Resolved lazily, so the first read, inside the presenter factory, needs the fragment
     * arguments to already be set.
     */
    private val args: LoginRequireTwoFactorCodeArgs by navArgs()

    /**
     * moxyPresenter keeps the presenter across configuration changes, so this factory runs only
     * when no stored presenter exists. The password argument is passed as the UTF-8 bytes of its
     * hex text.
     */
    private val presenter by moxyPresenter {
        LoginRequireTwoFactorCodePresenter(
            args.email,
            args.encodedPasswordHex.toByteArray(Charsets.UTF_8),
            args.firebaseToken,
            args.ssoDomainToken
        )
    }

    /**
     * Uses requireView, so it throws if called before the view exists. That is why it only runs
     * from initViews.
     */
    private fun initActionBar() {
        requireView().apply {
            findViewById<AppCompatTextView>(R.id.action_bar_title).text =
                    getString(R.string.totp_2fa_enter_code_title)
            findViewById<AppCompatImageView>(R.id.action_bar_back_button)
                .setOnClickListener(LoginTwoFactorBackClickListener(this@LoginRequireTwoFactorCode))
        }
    }

    private fun initProgressDialog() {
        progressDialogBuilder = ProgressDialogHelper(resources.getString(R.string.please_waiting_dialog_title))
    }

    private fun initListeners() {
        requireView().apply {
            // Clears the layout error on every keystroke, so an error shown by the presenter
            // disappears as soon as the user edits the code.
            findViewById<TextView>(R.id.totp_2fa_code_input_field).addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    lifecycleScope.launchWhenStarted {
                        requireView().findViewById<TextInputLayout>(R.id.totp_2fa_code_input_layout).error = null
                    }
                }

            })

            // Passes the whole current text, not just the changed range, after every edit, so the
            // presenter also sees pasted or deleted input.
            findViewById<TextView>(R.id.totp_2fa_code_input_field).addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.onTwoFactorCodeEntered(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        // Confirm clicks go through a listener object that holds this fragment, which reaches the
        // presenter through the companion's onContinueClick.
        requireView().findViewById<MaterialButton>(R.id.confirm_button)
            .setOnClickListener(LoginTwoFactorContinueClickListener(this))
    }

    private fun setDescription(description: String) {
            requireView().findViewById<TextView>(R.id.totp_2fa_enter_code_description).text = description
    }

    /**
     * Focus is requested first so the field is the focused view when the keyboard is shown. The
     * activity may be null if the fragment is detached.
     */
    private fun focusAndShowKeyboard (view: View) {
        view.requestFocus()
        KeyboardUtils.showKeyboard(activity)
    }

    /**
     * throttleDuration may be null and is passed unchanged to the dialog factory. The OK button
     * uses a shared listener instance rather than a new one per dialog.
     */
    override fun showAuthBlocked(throttleDuration: Int?) {
        lifecycleScope.launchWhenStarted {
            val alertDialogBuilder = AlertDialog.Builder(activity)
            ConfirmDialogFactory(alertDialogBuilder)
                .buildThrottledDialog(throttleDuration)
                .setPositiveButton(R.string.ok, LoginTwoFactorCancelDialogListener.INSTANCE)
                .show()
        }
    }

    override fun showCodeError(message: String) {
        lifecycleScope.launchWhenStarted {
            showErrorMessage(message)
        }
    }

    override fun showInvalidCode() {
        lifecycleScope.launchWhenStarted {
            val errorMessage = getString(R.string.otp_invalid_error)
            showErrorMessage(errorMessage)
        }
    }

    /**
     * The presenter calls this to set up the screen. It must run before showLoading or
     * hideLoading, because progressDialogBuilder is lateinit and is only assigned in
     * initProgressDialog.
     */
    override fun initViews() {
        // The description and keyboard focus come after the listeners are attached, and the
        // progress dialog exists before any later showLoading runs.
        lifecycleScope.launchWhenStarted {
            initActionBar()
            initProgressDialog()
            initListeners()
            setDescription(getString(R.string.please_enter_your_otp_code))
            focusAndShowKeyboard(requireView().findViewById(R.id.totp_2fa_code_input_field))
        }
    }

    override fun close() {
        lifecycleScope.launchWhenStarted {
            findNavController().navigateUp()
        }
    }

    override fun showNetworkError() {
        lifecycleScope.launchWhenStarted {
            val errorMessage = getString(R.string.toast_internet_available)
            showErrorSnackBar(errorMessage)
        }
    }

    override fun showDefaultError() {
        lifecycleScope.launchWhenStarted {
            val errorMessage = getString(R.string.login_registration_unexpected_error)
            showErrorMessage(errorMessage)
        }
    }

    /**
     * Needs a live context for the dialog, which requireContext supplies once the fragment is
     * started.
     */
    override fun showLoading() {
        lifecycleScope.launchWhenStarted {
            progressDialogBuilder.show(requireContext())
        }
    }

    override fun proceedToLogin(login2faAuthResponseModel: Login2faAuthResponseModel) {
        lifecycleScope.launchWhenStarted {
            findNavController().apply {
                // previousBackStackEntry is null when this screen is the only entry. The safe
                // calls then skip storing the result and the screen just navigates up.
                this.previousBackStackEntry?.savedStateHandle?.set("loginRequireTwoFactorCodeResultKey", login2faAuthResponseModel)
                this.navigateUp()
            }
        }
    }

    override fun hideLoading() {
        lifecycleScope.launchWhenStarted {
            progressDialogBuilder.dismiss()
        }
    }

    /**
     * Unlike the field-error callbacks, this uses view?, so a missing view skips the snackbar
     * instead of throwing.
     */
    fun showErrorSnackBar(message: String) {
        lifecycleScope.launchWhenStarted {
            view?.let {
                SnackbarUtils.createRedSnackbar(it.context, it, message, BaseTransientBottomBar.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Focus moves to the field before the error is set, so the user lands on the empty input.
     */
    override fun showEmptyCodeError() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<TextInputEditText>(R.id.totp_2fa_code_input_field).requestFocus()
            val errorMessage = getString(R.string.required_field)
            showErrorMessage(errorMessage)
        }
    }

    override fun showMessageError(message: String) {
        lifecycleScope.launchWhenStarted {
            showErrorMessage(message)
        }
    }

    /**
     * addCallback(this) ties the back handler to this fragment's lifecycle, so it is active only
     * while the fragment is started and is removed on destroy. Hardware back goes to the presenter
     * instead of popping the screen directly.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }

        onBackPressedCallback.isEnabled = true
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground, using whichever view currently
     * holds focus in the activity.
     */
    override fun onPause() {
        super.onPause()
        activity?.let {
            KeyboardUtils.hideKeyboard(it, it.currentFocus)
        }
    }

    /**
     * Lets the presenter gate submission, for example while a request is in flight.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<MaterialButton>(R.id.confirm_button).isEnabled = enabled
        }
    }

    /**
     * Shared sink for the other error callbacks. It launches its own coroutine, so callers already
     * inside launchWhenStarted queue a second one.
     */
    override fun showErrorMessage(errorMessage: String) {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<TextInputLayout>(R.id.totp_2fa_code_input_layout).error = errorMessage
        }
    }

    /**
     * Static entry points that take the screen as a parameter, which lets listener objects
     * declared elsewhere reach the private presenter.
     */
    companion object {
        @JvmStatic
        fun onBackClick(screen: LoginRequireTwoFactorCode, view: View) = screen.presenter.onBackPressed()

        @JvmStatic
        fun onContinueClick(screen: LoginRequireTwoFactorCode, view: View) = screen.presenter.onConfirmButtonClicked()
    }

    /** The sign-in blocked dialog's button closes it. */
    object SignInBlockedDialogCoroutine {
        /**
         * Matches the DialogInterface.OnClickListener signature. cancel runs first so any cancel
         * listener on the dialog is notified before it is dismissed.
         */
        @JvmStatic
        fun onDialogButtonClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
            dialog.dismiss()
        }
    }
}
