/*
 * Collects the encryption passphrase during single sign-on and passes the typed text, button taps
 * and keyboard submits to a Moxy presenter built from the navigation arguments. The fragment also
 * implements the view interface through which that presenter drives the screen: field and button
 * enabling, errors, dialogs, the progress dialog, navigation to the two-factor and team-setup
 * screens, and finishing the activity. Most of these view calls are wrapped in lifecycleScope
 * launchWhenCreated or launchWhenResumed, so a call that arrives before that state waits instead
 * of touching a missing view. The two other screens send their results back through this entry's
 * savedStateHandle, which onViewCreated observes; each result is removed once it has reached the
 * presenter. FLAG_SECURE is set in initView when the app setting asks for it and cleared in
 * onDestroy.
 */
package com.server.auditor.ssh.client.fragments.sso

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.rengwuxian.materialedittext.MaterialEditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.auth.SingleSignOnSignInView
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.presenters.auth.sso.SingleSignOnSignInPresenter
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.utils.EmailValidator
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogHelper
import com.server.auditor.ssh.client.widget.FieldValidator
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class SingleSignOnSignIn : MvpAppCompatFragment(R.layout.single_sign_on_sign_in), SingleSignOnSignInView {
    /**
     * Read lazily, so the arguments are first used when the presenter below is created.
     */
    private val args by navArgs<SingleSignOnSignInArgs>()

    /**
     * The lambda runs only when Moxy needs a new presenter, and passes it all five navigation
     * arguments in this order.
     */
    private val presenter by moxyPresenter {
        SingleSignOnSignInPresenter(
            args.emailKey,
            args.firebaseTokenKey,
            args.ssoDomainToken,
            args.authType,
            args.isLinkingKey
        )
    }

    /**
     * Assigned inside initView's coroutine. onDestroy checks isInitialized because the fragment
     * can be destroyed before that coroutine has run.
     */
    private lateinit var progressDialogBuilder: ProgressDialogHelper
    /**
     * Set in onAttach. The dispatcher holds the callback with this fragment as its lifecycle
     * owner.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * The secure flag is applied before the views are wired, so the passphrase screen is already
     * protected when the field gets focus at the end.
     */
    override fun initView() {
        lifecycleScope.launchWhenCreated {
            applyScreenSecurity()
            setupViews()
            initProgressDialog()
            requestPasswordFocus()
        }
    }

    private fun clearSecureFlag() {
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Every edit of the passphrase field is sent to the presenter as a possibly null Editable. The
     * presenter decides from it whether continue is enabled, through updateContinueButtonEnabling.
     */
    private fun setupViews() {
        requireView().findViewById<TextView>(ViewIds.passphrase_input_field).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.onPassphraseEntered(s)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        // Each listener is built with this fragment and holds no other state of its own.
        requireView().findViewById<MaterialButton>(ViewIds.continue_button).apply {
            setOnClickListener(SignInContinueClickListener(this@SingleSignOnSignIn))
        }
        requireView().findViewById<Button>(ViewIds.forgot_passphrase_button).apply {
            setOnClickListener(SignInForgotPasswordClickListener(this@SingleSignOnSignIn))
        }
        // The back arrow's listener class is named for showing the password, but the companion's
        // runShowPasswordClicked routes to onBackButtonClicked.
        requireView().findViewById<AppCompatImageView>(ViewIds.action_bar_back_button).apply {
            setOnClickListener(SignInShowPasswordClickListener(this@SingleSignOnSignIn))
        }
        setupEditorActionListener()
    }

    /**
     * Launched in its own coroutine, so the editor listener is attached only once the lifecycle
     * has reached CREATED, the same as the rest of setup.
     */
    private fun setupEditorActionListener() {
        lifecycleScope.launchWhenCreated {
            val inputField = requireView().findViewById<MaterialEditText>(ViewIds.passphrase_input_field)
            inputField.setOnEditorActionListener(SignInEditorActionListener(this@SingleSignOnSignIn))
        }
    }

    /**
     * Focus goes to the layout, then the soft keyboard is requested with SHOW_IMPLICIT, which the
     * system may ignore, for example when a hardware keyboard is present.
     */
    private fun requestPasswordFocus() {
        lifecycleScope.launchWhenCreated {
            val passwordInputLayout = requireView().findViewById<TextInputLayout>(ViewIds.passphrase_input_layout)
            passwordInputLayout.requestFocus()
            val imm = (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            imm.showSoftInput(requireView().findViewById(ViewIds.passphrase_input_layout), InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun onForgotPasswordClicked(v: View) {
        presenter.onForgotPassphraseButtonClicked()
    }

    private fun onBackButtonClicked(v: View) {
        presenter.onBackPressed()
    }

    /**
     * Masking is forced back on before submitting, so the passphrase is hidden while the request
     * runs. handleEditorAction does the same on the keyboard path.
     */
    private fun onContinueClicked(v: View) {
        with(requireView().findViewById<MaterialEditText>(ViewIds.passphrase_input_field)) {
            transformationMethod = PasswordTransformationMethod()
        }
        presenter.onContinueButtonClicked()
    }

    // Submits the passphrase from the keyboard when the continue button is enabled.
    private fun handleEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // A hardware Enter sends both a down and an up event. Ignoring every non-null event that
        // isn't ACTION_DOWN stops the up event from submitting a second time.
        if (event != null && event.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        // Only IME_ACTION_DONE submits from the soft keyboard. IME_NULL covers the Enter key from
        // a hardware keyboard.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            // The keyboard submits only when the button itself would, so both paths follow the
            // presenter's enabling state. Returning true consumes the action; false leaves the
            // default editor handling in place.
            if (requireView().findViewById<MaterialButton>(ViewIds.continue_button).isEnabled) {
                requireView().findViewById<MaterialEditText>(ViewIds.passphrase_input_field).apply {
                    transformationMethod = PasswordTransformationMethod()
                }
                presenter.onContinueButtonClicked()
                return true
            }
        }
        return false
    }

    override fun updateContinueButtonEnabling(enabled: Boolean) {
        lifecycleScope.launchWhenCreated {
            requireView().findViewById<MaterialButton>(ViewIds.continue_button).isEnabled = enabled
        }
    }

    private fun initProgressDialog() {
        val progressTextMessage = resources.getString(R.string.progressdialog_login)
        progressDialogBuilder = ProgressDialogHelper(progressTextMessage)
    }

    /**
     * The isShowing check stops a second call from stacking another dialog on top of the first.
     */
    override fun showProgressDialog() {
        lifecycleScope.launchWhenCreated {
            if (!progressDialogBuilder.isShowing) {
                progressDialogBuilder.show(context)
            }
        }
    }

    /**
     * Waits for RESUMED rather than CREATED, so a hide issued while the fragment is paused runs
     * only after it resumes.
     */
    override fun hideProgressDialog() {
        lifecycleScope.launchWhenResumed {
            if (progressDialogBuilder.isShowing) {
                progressDialogBuilder.dismiss()
            }
        }
    }

    /**
     * Cancelling is the only result this path produces. navigateUp also routes here.
     */
    fun finishFlow() {
        lifecycleScope.launchWhenCreated {
            finishFlowWithResult(Activity.RESULT_CANCELED)
        }
    }

    /**
     * setResult must come before finish so the calling activity receives this code.
     */
    override fun finishFlowWithResult(resultCode: Int) {
        lifecycleScope.launchWhenCreated {
            with(requireActivity()) {
                setResult(resultCode)
                finish()
            }
        }
    }

    /**
     * The message is shown as the field's own error text, and only once the fragment is resumed.
     */
    override fun showPassphraseError(message: String) {
        lifecycleScope.launchWhenResumed {
            requireView().findViewById<MaterialEditText>(ViewIds.passphrase_input_field).apply {
                error = message
            }
        }
    }

    /**
     * The positive button gets a null listener and is replaced after show(). getButton returns
     * null before the dialog is shown, and the default handler would close the dialog even when
     * the email is invalid.
     */
    override fun showResetPasswordDialog(email: String) {
        lifecycleScope.launchWhenCreated {
            val builder = AlertDialog.Builder(activity)
            val v = View.inflate(activity, R.layout.edit_text_dialog, null) as LinearLayout
            val enterEmail = (v.findViewById<View>(R.id.editTextDialog) as MaterialEditText).apply {
                setText(email)
                setHint(R.string.email_hint)
            }

            val dialog = builder.setTitle(R.string.reset_passphrase_dialog_title)
                .setMessage(R.string.reset_password_dialog_message)
                .setView(v)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create()
            dialog.show()
            // Through runSubmitResetPassword, the dialog stays open until the email passes
            // validation.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(SignInDialogClickListener(this@SingleSignOnSignIn, enterEmail, dialog))
        }
    }

    /**
     * Nested launch: waits for CREATED, then showPassphraseError waits for RESUMED.
     */
    override fun showInvalidPassphraseError(message: String) {
        lifecycleScope.launchWhenCreated {
            showPassphraseError(message)
        }
    }

    /**
     * Covers the field, forgot-passphrase and back arrow only. The continue button is driven
     * separately by updateContinueButtonEnabling.
     */
    override fun updateInputFieldsEnabling(enabled: Boolean) {
        lifecycleScope.launchWhenCreated {
            requireView().findViewById<MaterialEditText>(ViewIds.passphrase_input_field).isEnabled = enabled
            requireView().findViewById<Button>(ViewIds.forgot_passphrase_button).isEnabled = enabled
            requireView().findViewById<AppCompatImageView>(ViewIds.action_bar_back_button).isEnabled = enabled
        }
    }

    override fun updateHintVisibility(visible: Boolean) {
        lifecycleScope.launchWhenCreated {
            requireView().findViewById<TextView>(ViewIds.hint).isVisible = visible
        }
    }

    override fun showKeyGenerationError(message: String) {
        lifecycleScope.launchWhenCreated {
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setTitle(R.string.error_dialog_title)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /**
     * The team-setup screen returns its result under the key observed in onViewCreated.
     */
    override fun navigateToTeamSetupRequestScreen(authResponseModel: AuthResponseModel) {
        lifecycleScope.launchWhenCreated {
            val action =
                SingleSignOnSignInDirections.actionSingleSignOnSignInToTeamSetupRequest(authResponseModel)
            findNavController().navigate(action)
        }
    }

    /**
     * FLAG_SECURE blocks screenshots and screen recording of this window. It is set only when the
     * setting is on, but onDestroy clears it in every case.
     */
    private fun applyScreenSecurity() {
        if (AppSettings.getInstance().prohibitVisualisation) {
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    /**
     * The nullable throttling time is passed to the dialog factory unchanged.
     */
    override fun showSignInIsBlockedDialog(throttlingTime: Int?) {
        lifecycleScope.launchWhenResumed {
            val builder = AlertDialog.Builder(activity)
            ConfirmDialogFactory(builder).buildThrottledDialog(throttlingTime)
                .setPositiveButton(R.string.ok, DismissDialogListener.INSTANCE)
                .show()
        }
    }

    override fun showNetworkError() {
        lifecycleScope.launchWhenCreated {
            showErrorSnackBar(getString(R.string.login_registration_network_error))
        }
    }

    /**
     * An unexpected error is shown on the passphrase field, while a network error uses a red
     * snackbar.
     */
    override fun showUnexpectedError() {
        lifecycleScope.launchWhenCreated {
            showPassphraseError(getString(R.string.login_registration_unexpected_error))
        }
    }

    /**
     * The two-factor screen gets the email, the hex-encoded password and both optional tokens. Its
     * result comes back under loginRequireTwoFactorCodeResultKey.
     */
    override fun showTwoFactorVerifyCodeScreen(
        email: String,
        encodedPasswordHex: String,
        firebaseToken: String?,
        ssoDomainToken: String?
    ) {
        lifecycleScope.launchWhenCreated {
            val action =
                SingleSignOnSignInDirections.actionSingleSignOnSignInToLoginRequireTwoFactorCode(
                    email,
                    encodedPasswordHex,
                    firebaseToken,
                    ssoDomainToken
                )
            findNavController().navigate(
                action
            )
        }
    }

    /**
     * Error snackbars wait for RESUMED, while info snackbars wait only for CREATED.
     */
    override fun showErrorSnackBar(errorMessage: String) {
        lifecycleScope.launchWhenResumed {
            SnackbarUtils.createRedSnackbar(
                requireContext(),
                requireView(),
                errorMessage,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    fun showInfoSnackBar(infoMessage: String) {
        lifecycleScope.launchWhenCreated {
            SnackbarUtils.createAccentTextSnackbar(
                requireContext(),
                requireView(),
                infoMessage,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun showPasswordResetInstructionMessage() {
        lifecycleScope.launchWhenCreated {
            showInfoSnackBar(getString(R.string.toast_password_reset_instructions))
        }
    }

    /**
     * The full title is used where the isTablet resource is true, and the short title otherwise.
     */
    override fun initActionBar() {
        lifecycleScope.launchWhenCreated {
            requireView().findViewById<AppCompatTextView>(ViewIds.action_bar_title).text =
                if (resources.getBoolean(R.bool.isTablet)) {
                    getString(R.string.enter_encryption_passphrase_title)
                } else {
                    getString(R.string.enter_encryption_passphrase_short_title)
                }
        }
    }

    /**
     * Leaving this screen ends the whole activity with RESULT_CANCELED instead of popping the
     * navigation stack.
     */
    override fun navigateUp() {
        lifecycleScope.launchWhenCreated {
            finishFlow()
        }
    }

    /**
     * System back goes to the presenter instead of the default pop. Because addCallback is given
     * this fragment as owner, the callback is active only while the fragment is started and is
     * removed when it is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }.apply {
            isEnabled = true
        }
    }

    /**
     * The secure flag is cleared before super so the activity's window is no longer restricted
     * once this screen is gone.
     */
    override fun onDestroy() {
        clearSecureFlag()
        if (::progressDialogBuilder.isInitialized && progressDialogBuilder.isShowing) {
            progressDialogBuilder.dismiss()
        }
        super.onDestroy()
    }

    /**
     * currentBackStackEntry here is this fragment's own entry. The observers use
     * viewLifecycleOwner, so they detach with the view and reattach when the view is created
     * again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<AuthResponseModel>(
                "team_setup_request_result_key"
            )?.observe(viewLifecycleOwner, AuthResultObserver(this))
        findNavController().currentBackStackEntry?.run {
            savedStateHandle.getLiveData<Login2faAuthResponseModel>("loginRequireTwoFactorCodeResultKey")
                .observe(viewLifecycleOwner, TwoFactorResultObserver(this@SingleSignOnSignIn, this))
        }
    }

    /**
     * The key is removed after handling, so an observer attached to a recreated view does not get
     * the same result and run the presenter a second time.
     */
    private fun onTeamSetupResult(model: AuthResponseModel) {
        presenter.onTeamSetupRequestFinished(model)
        findNavController().currentBackStackEntry?.savedStateHandle?.remove<AuthResponseModel?>(
            "team_setup_request_result_key"
        )
    }

    /**
     * The entry is the one captured in onViewCreated, so the key is removed from the same handle
     * it was read from.
     */
    private fun onTwoFactorRequired(
        currentBackStackEntry: NavBackStackEntry,
        model: Login2faAuthResponseModel
    ) {
        presenter.onLoginRequireTwoFactorCodeSuccess(model)
        currentBackStackEntry.savedStateHandle
            .remove<Login2faAuthResponseModel>("loginRequireTwoFactorCodeResultKey")
    }

    /**
     * Fails for empty or malformed input. For example, "" fails the isEmpty check before
     * EmailValidator runs, and FieldValidator is given the incorrect-format message for the field.
     */
    private fun validateFormat(input: MaterialEditText): Boolean =
        FieldValidator(input)
            .validate(R.string.error_incorrect_format) { email ->
                !TextUtils.isEmpty(email) && EmailValidator.isValid(email)
            }

    private fun isFormatValid(input: MaterialEditText) = validateFormat(input)

    /** What the screen's listener classes call. */
    companion object {
        @JvmStatic
        fun handleTeamSetupResult(fragment: SingleSignOnSignIn, model: AuthResponseModel) = fragment.onTeamSetupResult(model)

        @JvmStatic
        fun handleTwoFactorRequired(fragment: SingleSignOnSignIn, entry: NavBackStackEntry, model: Login2faAuthResponseModel) =
            fragment.onTwoFactorRequired(entry, model)

        @JvmStatic
        fun runContinueClicked(fragment: SingleSignOnSignIn, view: View) = fragment.onContinueClicked(view)

        @JvmStatic
        fun runForgotPasswordClicked(fragment: SingleSignOnSignIn, view: View) = fragment.onForgotPasswordClicked(view)

        @JvmStatic
        fun runShowPasswordClicked(fragment: SingleSignOnSignIn, view: View) = fragment.onBackButtonClicked(view)
    }

    object EditorActionSetup {
        @JvmStatic
        fun onEditorAction(fragment: SingleSignOnSignIn, view: TextView?, actionId: Int, event: KeyEvent?) =
            fragment.handleEditorAction(view, actionId, event)
    }

    object ResetPasswordDialog {
        @JvmStatic
        fun runSubmitResetPassword(fragment: SingleSignOnSignIn, enterEmail: MaterialEditText, dialog: AlertDialog, view: View) {
            if (fragment.isFormatValid(enterEmail)) {
                val enteredEmail = enterEmail.text.toString().trim { it <= ' ' }
                fragment.presenter.onResetPasswordConfirmed(enteredEmail)
                dialog.dismiss()
            }
        }
    }

    /**
     * Cancel runs first so any cancel handling fires, then dismiss closes the dialog.
     */
    object SignInBlockedDialog {
        @JvmStatic
        fun runDismissDialog(dialog: DialogInterface, which: Int) {
            dialog.cancel()
            dialog.dismiss()
        }
    }
}
