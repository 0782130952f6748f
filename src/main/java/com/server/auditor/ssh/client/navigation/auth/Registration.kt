/*
 * Runs an Android sign-up screen as a Moxy view: it inflates the layout, wires the input fields
 * and buttons to a RegistrationPresenter built from navigation arguments and feature-flag
 * treatments, and renders whatever the presenter asks for through the RegistrationView callbacks.
 * Typed email reaches the presenter as text and the password as hex-encoded bytes, and the
 * presenter pushes back strength scores, suggestions, warnings, errors and enable states. Most
 * callbacks run their UI work inside whenStarted and read the binding, which exists only between
 * onCreateView and onDestroyView. Exits go to login, the single-sign-on flow or success screens
 * through the navigation controller, or finish the activity with a result. Click, focus and editor
 * listener classes reach the fragment's private logic through the companion object's static entry
 * points.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.snackbar.Snackbar
import com.nulabinc.zxcvbn.Strength
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.SplitClientManager
import com.server.auditor.ssh.client.auth.SocialSignInManager
import com.server.auditor.ssh.client.binding.FragmentRegistrationBinding
import com.server.auditor.ssh.client.contracts.auth.RegistrationView
import com.server.auditor.ssh.client.fragments.sso.PassphraseExplanationArgs
import com.server.auditor.ssh.client.fragments.sso.SingleSignOnSignInArgs
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.applySpans
import com.server.auditor.ssh.client.presenters.auth.RegistrationPresenter
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.utils.EmailValidator
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogHelper
import com.server.auditor.ssh.client.utils.formatAsMmSs
import com.server.auditor.ssh.client.widget.FieldValidator
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.util.Arrays

class Registration: MvpAppCompatFragment(),
    RegistrationView
{
    // Evaluated once, when the fragment is constructed, and stays null when SplitClientManager has
    // no client; the presenter factory below receives this map.
    private val featureFlagValues: Map<String, String>? =
        SplitClientManager.splitClient?.getTreatments(featureFlags, null)

    private val args by navArgs<RegistrationArgs>()

    // The factory reads args, so the presenter must not be requested before the fragment has its
    // navigation arguments.
    internal val presenter by moxyPresenter {
        RegistrationPresenter(
            args.featureType,
            args.email,
            args.needTrialAccount,
            featureFlagValues,
            args.needSyncKeysAndPasswords
        )
    }
    // Set in onCreateView and cleared in onDestroyView, so the fragment holds no view hierarchy
    // while its view is destroyed.
    private var _binding: FragmentRegistrationBinding? = null

    // Registered in onAttach and removed in onDetach; being lateinit, onDetach relies on onAttach
    // having run first.
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    // Both validators are built in initValidationManagers; callLoginClick uses them, so the login
    // listener must not fire before initView has run.
    private lateinit var emailValidationManager: FieldValidator
    private lateinit var passwordValidationManager: FieldValidator
    // Both are assigned in initSSO; until then every call made through them uses ?. and does
    // nothing.
    private var singleSignOnManager: SocialSignInManager? = null
    private var googleSignInClient: GoogleSignInClient? = null

    // Assigned only in initProgressDialog, which is why onDestroy checks isInitialized before
    // dismissing.
    private lateinit var progressDialogBuilder: ProgressDialogHelper

    private fun setUpSignInButton() {
        binding.signInButton.setOnClickListener(RegistrationFourthClickListener(this))
    }

    private fun setUpSocialButton() {
        binding.emailButton.setOnClickListener(RegistrationSecondaryClickListener(this))
    }

    private fun setUpTermsButton() {
        binding.termsButton.setOnClickListener(RegistrationPrimaryClickListener(this))
    }

    private fun handleActivityResult(result: ActivityResult) {
        // The result Intent is forwarded as is, and may be null when the launched activity returns
        // no data.
        presenter.onSignOnWithGoogleDataReceived(result.data)
    }

    // Submits the form from the keyboard's done/send action when the register button is enabled.
    private fun setUpPasswordEditorAction() {
        binding.editTextPassword.setOnEditorActionListener(RegistrationEditorActionListener(this))
    }

    // Soft-keyboard actions arrive with a null event, while a hardware Enter arrives as both down
    // and up events; accepting only ACTION_DOWN submits once per press. IME_NULL is the action id
    // an Enter key produces. Returning false, as when the button is disabled, leaves the event to
    // the default handling.
    private fun onPasswordEditorAction(actionId: Int, event: KeyEvent?): Boolean {
                if (event != null && event.action != KeyEvent.ACTION_DOWN) {
                    return false
                }
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // The button's enabled state comes from updateRegisterButtonEnabling, so the
                    // keyboard cannot submit a form the presenter has not enabled.
                    if (binding.loginButton.isEnabled) {
                        binding.loginButton.performClick()
                        return true
                    }
                }
                return false
    }

    private fun setUpEmailField() {
        // Every edit, including programmatic ones from updateEmailField, sends the whole current
        // text to onEmailEntered.
        binding.editTextLogin.let {
            it.onFocusChangeListener = RegistrationFocusChangeListener(this)
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    presenter.onEmailEntered(s.toString())
                }
            })
        }
    }

    private fun setUpSsoButton() {
        binding.continueWithoutAccountButton.setOnClickListener(RegistrationSecondClickListener(this))
    }

    private fun setUpSecondaryButtons() {
        setUpSsoButton()
        setUpSocialButton()
    }

    private fun setUpHibpButton() {
        binding.passphraseStrengthSection.hibpInfo.setOnClickListener(RegistrationQuaternaryClickListener(this))
    }

    private fun setUpPasswordField() {
        binding.editTextPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each keystroke re-encodes the full password into a new array;
            // clearPasswordInputField's setText triggers this too and sends a zero-length array.
            override fun afterTextChanged(s: Editable?) {
                presenter.onPasswordEntered(passwordToHexBytes(s))
            }
        })
    }

    // Converts the password to hex-encoded bytes, wiping every intermediate buffer.
    private fun passwordToHexBytes(password: Editable?): ByteArray {
        // Null or empty text short-circuits to a zero-length array without allocating any buffers.
        if (password == null || password.isEmpty()) return ByteArray(0)

        // Copying through getChars into a CharArray, rather than toString, keeps the plaintext in
        // a buffer that can be overwritten, which a String cannot be.
        val passwordChars = CharArray(password.length)
        password.getChars(0, password.length, passwordChars, 0)
        val passwordBytes = CryptoUtils.charsToBytes(passwordChars)
        // Each buffer is zeroed as soon as its next form exists, so at most two of the buffers
        // made here hold password data at once; the returned array is the caller's to clear.
        Arrays.fill(passwordChars, '\u0000')

        val hexPasswordChars = CryptoUtils.bytesToHexChars(passwordBytes)
        Arrays.fill(passwordBytes, 0.toByte())

        val passwordHexBytes = CryptoUtils.charsToBytes(hexPasswordChars)
        Arrays.fill(hexPasswordChars, '\u0000')

        return passwordHexBytes
    }

    private fun showPasswordRequirementNote() {
        // applySpans marks the learn-more text inside the note as clickable; the click is only
        // reported to the presenter.
        val noteText = SpannableStringBuilder(getString(R.string.password_requirement_note))
        val link = getString(R.string.learn_more_highlight)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                presenter.onPasswordRequirementNoteClicked()
            }
        }
        noteText.applySpans(link, clickableSpan)
        binding.passwordRequirementNote.let {
            // LinkMovementMethod is what lets a ClickableSpan in a TextView receive taps; without
            // it the link text is inert.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.setText(noteText, TextView.BufferType.SPANNABLE)
            // Later calls to updatePasswordViewsVisibility or hidePasswordViewsBeforeAnimation can
            // hide the note again.
            it.visibility = View.VISIBLE
        }
    }

    private fun initPasswordStrengthView() {
        whenStarted {
            // Only the bar is shown here; the whole strength section's visibility is controlled by
            // updatePasswordStrengthScoreVisibility.
            binding.passphraseStrengthSection.passStrengthBar.visibility =
                View.VISIBLE
        }
    }

    private fun initProgressDialog() {
        progressDialogBuilder =  ProgressDialogHelper(resources.getString(R.string.progressdialog_login))
    }

    private fun setUpLoginButton() {
        binding.loginButton.setOnClickListener(RegistrationThirdClickListener(this))
    }

    private fun callLoginClick() {
        // && short-circuits, so an invalid email skips password validation and only the email
        // field shows an error.
        if (validateEmail() && validatePassword()) {
            // Re-masks the password field before the form is submitted.
            binding.editTextPassword.transformationMethod = PasswordTransformationMethod()

            presenter.onRegisterButtonClicked()
        }
    }

    private fun initValidationManagers() {
        // Both validators wrap views of the binding, so this must run after onCreateView.
        emailValidationManager = FieldValidator(
            binding.editTextLogin
        )
        passwordValidationManager = FieldValidator(
            binding.editTextPassword
        )
    }

    // FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is added only
    // when the app setting is on, but onDestroy clears it unconditionally.
    private fun applySecureFlag() {
        if (AppSettings.getInstance().isSecureFlagEnabled) {
            requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun clearSecureFlag() {
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun setUpTitle() {
        val title = getString(R.string.sign_up_title)
        setTitleText(title)
        binding.toolbar.actionBarBackButton.setOnClickListener(RegistrationFirstClickListener(this))
    }

    private fun setTitleText(title: String) {
        binding.toolbar.actionBarTitle.text = title
    }


    // Wires the password editor action, login, email, password, hibp, sign-in and terms controls;
    // the secondary buttons are wired separately in initView.
    private fun initListeners() {
        setUpPasswordEditorAction()
        setUpLoginButton()
        setUpEmailField()
        setUpPasswordField()
        setUpHibpButton()
        setUpSignInButton()
        setUpTermsButton()
    }

    // Shared by openPasswordRequirementLink and openTermsLink; the URL that could not be opened
    // becomes the dialog message.
    private fun showBrowserError(message: String) {
        AlertDialog.Builder(context)
            .setTitle(R.string.message_could_not_open_browser)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    internal val binding: FragmentRegistrationBinding
        get() {
            // Throws IllegalStateException before onCreateView and after onDestroyView, so any
            // code that may run outside that window must be deferred or guarded.
            if (_binding == null) {
                throw IllegalStateException()
            }
            return _binding!!
        }

    // Registration view

    override fun initView() {
        // Runs all setup in one block in a fixed order: validators before listeners, because the
        // login listener validates through them, and the progress helper last.
        whenStarted {
            applySecureFlag()
            setUpTitle()
            initValidationManagers()
            initListeners()
            setUpSecondaryButtons()
            showPasswordRequirementNote()
            initPasswordStrengthView()
            initProgressDialog()
        }
    }

    override fun updateFirstSuggestionVisibility(visible: Boolean) {
        // Comparing the current visibility first means a repeated call with the same value starts
        // no transition; endTransitions settles any running animation in the container before
        // beginDelayedTransition animates the new change. Example: visible=true while the
        // suggestion is already VISIBLE does nothing.
        whenStarted {
            val isSuggestionVisible = binding.passphraseStrengthSection.passwordStrengthSuggestion1.isVisible
            if (isSuggestionVisible != visible) {
                TransitionManager.endTransitions(binding.registrationContainer)
                TransitionManager.beginDelayedTransition(binding.registrationContainer)
                binding.passphraseStrengthSection.passwordStrengthSuggestion1.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun updateContinueWithoutAccountVisibility(visible: Boolean) {
        whenStarted {
            // The two views are inverses: visible=true hides orHint and shows the welcome-flow
            // layout, and false does the opposite.
            binding.orHint.visibility = if (visible) View.GONE else View.VISIBLE
            binding.welcomeFlowExperimentBLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun updateSecondSuggestionVisibility(visible: Boolean) {
        // Same compare-then-animate rule as updateFirstSuggestionVisibility, applied to the second
        // suggestion.
        whenStarted {
            val isSecondSuggestionVisible = binding.passphraseStrengthSection.passwordStrengthSuggestion2.isVisible
            if (isSecondSuggestionVisible != visible) {
                TransitionManager.endTransitions(binding.registrationContainer)
                TransitionManager.beginDelayedTransition(binding.registrationContainer)
                binding.passphraseStrengthSection.passwordStrengthSuggestion2.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun updatePasswordStrengthScore(strength: Strength) {
        whenStarted {
            binding.passphraseStrengthSection.passStrengthBar.setStrength(strength)
        }
    }

    fun updateSsoVisibility(visible: Boolean) {
        // Toggles the whole single-sign-on buttons section at once.
        whenStarted {
            binding.ssoButtonsSection.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun updatePasswordViewsVisibility(visible: Boolean) {
        // Hides or shows the register button, password field and requirement note together; the
        // strength section is left to its own callback.
        whenStarted {
            val visibility = if (visible) View.VISIBLE else View.GONE
            binding.loginButton.visibility = visibility
            binding.passwordInputLayout.visibility = visibility
            binding.passwordRequirementNote.visibility = visibility
        }
    }

    fun navigateToGoogleSignIn() {
        // Signs the Google client out before launching, so any cached account is cleared first;
        // nothing happens before initSSO has set the client.
        whenStarted {
            googleSignInClient?.let {
                it.signOut()
                googleSignInLauncher.launch(it.signInIntent)
            }
        }
    }

    fun showPasswordFieldError(message: String) {
        whenStarted { binding.editTextPassword.error = message }
    }

    override fun showEmailFieldError(message: String) {
        // The error is shown on the email field itself, and showUnexpectedError and
        // showInvalidCredentialsError reuse this path.
        whenStarted { binding.editTextLogin.error = message }
    }

    override fun showSingleSignOnSignInScreen(
        firebaseToken: String,
        authType: Int,
        needSyncKeysAndPasswords: Boolean
    ) {
        // The sign-in and sign-up variants share one graph node and each overwrites the start
        // destination the other may have set; when the node is missing or not a NavGraph,
        // navigation proceeds with whatever start it has.
        val navController = findNavController()

        navController.graph
            .findNode(R.id.single_sign_on_flow)
            ?.let {
                if (it is NavGraph) {
                    it.setStartDestination(R.id.singleSignOnSignIn)
                }
            }

        // Only the action id is taken from the generated directions, so a custom argument bundle
        // can be passed instead of the directions' own arguments.
        val actionId = RegistrationDirections.actionRegistrationToSingleSignOnFlow().actionId

        // Unlike the sign-up variant, this navigation runs immediately rather than inside
        // whenStarted.
        navController.navigate(actionId, SingleSignOnSignInArgs.Builder("", firebaseToken, null, authType).build().toBundle())
    }

    override fun showSingleSignOnSignUpScreen(
        email: String,
        firebaseToken: String,
        authType: Int,
        featureType: Int,
        needSyncKeysAndPasswords: Boolean
    ) {
        whenStarted {
            val navController = findNavController()

            // Starts the shared flow at passphraseExplanation, and passes email, token, auth type,
            // feature type and the sync flag in the argument bundle.
            navController.graph
                .findNode(R.id.single_sign_on_flow)
                ?.let {
                    if (it is NavGraph) {
                        it.setStartDestination(R.id.passphraseExplanation)
                    }
                }

            val actionId = RegistrationDirections.actionRegistrationToSingleSignOnFlow().actionId

            navController.navigate(
                actionId,
                PassphraseExplanationArgs.PassphraseExplanationArgsBuilder(email, firebaseToken, authType, featureType, needSyncKeysAndPasswords)
                    .build()
                    .toBundle()
            )
        }
    }

    override fun updatePasswordWarningVisibility(visible: Boolean) {
        whenStarted {
            // Same compare-then-animate rule as the suggestion callbacks, applied to the warning
            // text.
            if (binding.passphraseStrengthSection.passwordStrengthWarning.isVisible != visible) {
                TransitionManager.endTransitions(binding.registrationContainer)
                TransitionManager.beginDelayedTransition(binding.registrationContainer)
                binding.passphraseStrengthSection.passwordStrengthWarning.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }

    }

    override fun updatePasswordStrengthScoreVisibility(visible: Boolean) {
        // Toggles the root of the strength section; every strength view is inside it, so hiding
        // the root hides them whatever their own visibility is.
        whenStarted {
            val isVisible = binding.passphraseStrengthSection.root.isVisible
            if (isVisible != visible) {
                TransitionManager.endTransitions(binding.registrationContainer)
                TransitionManager.beginDelayedTransition(binding.registrationContainer)
                binding.passphraseStrengthSection.root.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    private fun validateEmail(): Boolean {
        // Empty text fails before EmailValidator runs; a failure reports error_incorrect_format
        // through the FieldValidator.
        return emailValidationManager.validate(R.string.error_incorrect_format) {
            !TextUtils.isEmpty(it) && EmailValidator.isValid(it)
        }
    }

    private fun validatePassword(): Boolean {
        // A failure here reports error_empty_password through the password FieldValidator.
        return passwordValidationManager.validate(R.string.error_empty_password) { RegistrationEmailValidator.INSTANCE.isValid(it) }
    }

    // Registered in a property initializer, during construction, which the Activity Result API
    // requires before the fragment starts; each result is handed to
    // RegistrationActivityResultCallback.
    private val googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        RegistrationActivityResultCallback(this).onActivityResult(it)
    }

    override fun startGoogleSignOnProcess(data: Intent?) {
        // Hands the result Intent to the social sign-in manager, and does nothing before initSSO.
        whenStarted { singleSignOnManager?.handleGoogleSignInResult(data) }
    }

    override fun tryToAuthenticateWithGoogle() {
        whenStarted {
            // Unlike navigateToGoogleSignIn, this launches without signing the client out first.
            googleSignInClient?.let {
                googleSignInLauncher.launch(it.signInIntent)
            }
        }
    }

    fun showSsoError(errorCode: Int?) {
        // showSsoError and showFirebaseAuthError show the same generic unexpected-error snackbar.
        whenStarted { showErrorSnackBar(getString(R.string.login_registration_unexpected_error)) }
    }

    fun showFirebaseAuthError() {
        whenStarted { showErrorSnackBar(getString(R.string.login_registration_unexpected_error)) }
    }

    override fun showNetworkError() {
        whenStarted { showErrorSnackBar(getString(R.string.toast_internet_available)) }
    }

    override fun showUnexpectedError() {
        // Unlike the network error, which is a snackbar, an unexpected error is shown on the email
        // field.
        whenStarted { showEmailFieldError(getString(R.string.login_registration_unexpected_error)) }
    }

    override fun showInvalidCredentialsError(message: String) {
        whenStarted { showEmailFieldError(message) }
    }

    fun showSsoSuccess() {
        whenStarted {
            val directions = RegistrationDirections.actionRegistrationToFreeSuccessScreen()

            findNavController().navigate(directions)
        }
    }

    override fun navigateUp() {
        whenStarted {
            // popBackStack returns false when nothing is left to pop, and then the whole activity
            // finishes with RESULT_CANCELED.
            if (!findNavController().popBackStack()) {
                finishWithCancel()
            }
        }
    }

    override fun finishWithResult(result: Int) {
        whenStarted {
            requireActivity().let {
                // setResult must come before finish for the calling activity to receive the code.
                it.setResult(result)
                it.finish()
            }
        }
    }

    private fun finishWithCancel() {
        finishWithResult(Activity.RESULT_CANCELED)
    }

    override fun makeGoogleClientSignedOut() {
        whenStarted { googleSignInClient?.signOut() }
    }

    override fun updateInputFieldsEnabling(isEnabled: Boolean) {
        whenStarted {
            binding.editTextLogin.isEnabled = isEnabled
            binding.editTextPassword.isEnabled = isEnabled
        }
    }

    override fun updateRegisterButtonEnabling(isEnabled: Boolean) {
        whenStarted {
            binding.loginButton.isEnabled = isEnabled
        }
    }

    override fun showProgressDialog() {
        whenStarted {
            // The isShowing checks make show and hide idempotent, so repeated presenter calls
            // neither stack dialogs nor dismiss one that is not shown.
            if (!progressDialogBuilder.isShowing()) {
                progressDialogBuilder.show(context)
            }
        }
    }

    override fun hideProgressDialog() {
        whenStarted {
            if (progressDialogBuilder.isShowing()) {
                progressDialogBuilder.dismiss()
            }
        }
    }

    override fun openHowDoWeKnowLink() {
        whenStarted {
            val url = getString(R.string.how_we_check_passwords)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // resolveActivity returns null when no installed app handles ACTION_VIEW for the URL;
            // the dialog then shows the URL instead of startActivity throwing
            // ActivityNotFoundException.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.message_could_not_open_browser)
                    .setMessage(url)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    override fun updateEmailField(email: String) {
        whenStarted {
            // setText fires the email TextWatcher, so the presenter also receives this value
            // through onEmailEntered.
            binding.editTextLogin.setText(email)
        }
    }

    override fun showInfoSnackBar(message: String) {
        whenStarted {
            // With no view the snackbar is skipped without error.
            view?.let {
                SnackbarUtils.createAccentSnackbar(
                    it.context,
                    it,
                    message,
                    Snackbar.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    override fun openPasswordRequirementLink() {
        whenStarted {
            val url = getString(R.string.learn_more_about_encryption_link)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // A null activity or packageManager is treated like a missing handler and falls back
            // to showBrowserError.
            if (activity?.packageManager?.let { intent.resolveActivity(it) } != null) {
                startActivity(intent)
            } else {
                showBrowserError(url)
            }

        }
    }

    override fun openTermsLink() {
        whenStarted {
            val url = getString(R.string.terms_of_service_link)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (activity?.packageManager?.let { intent.resolveActivity(it) } != null) {
                startActivity(intent)
            } else {
                showBrowserError(url)
            }
        }
    }

    override fun showErrorSnackBar(message: String) {
        whenStarted {
            view?.let {
                SnackbarUtils.createRedSnackbar(
                    it.context,
                    it,
                    message,
                    Snackbar.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    override fun clearPasswordInputField() {
        whenStarted {
            // This fires the password TextWatcher, which sends a zero-length array to the
            // presenter.
            binding.editTextPassword.setText("")
        }
    }

    override fun updateHibpButtonVisibility(needToShow: Boolean) {
        whenStarted {
            // Same compare-then-animate rule, applied to the hibp check button.
            val isVisible = binding.passphraseStrengthSection.checkPasswordHibpEvents.isVisible
            if (isVisible != needToShow) {
                TransitionManager.endTransitions(binding.registrationContainer)
                TransitionManager.beginDelayedTransition(binding.registrationContainer)
                binding.passphraseStrengthSection.checkPasswordHibpEvents.visibility = if (needToShow) View.VISIBLE else View.GONE
            }
        }
    }

    override fun setFirstSuggestion(suggestion: String) {
        whenStarted {
            // The visibility call is deferred through its own whenStarted; the text is replaced
            // only when it differs, avoiding a redundant relayout.
            updateFirstSuggestionVisibility(true)
            binding.passphraseStrengthSection.passwordStrengthSuggestion1.let {
                if (it.text.toString() != suggestion) {
                    it.text = suggestion
                }
            }
        }
    }

    override fun setSecondSuggestion(suggestion: String) {
        whenStarted {
            // Same show-then-update-if-different steps as setFirstSuggestion, for the second
            // suggestion.
            updateSecondSuggestionVisibility(true)
            binding.passphraseStrengthSection.passwordStrengthSuggestion2.let {
                if (it.text.toString() != suggestion) {
                    it.text = suggestion
                }
            }
        }
    }

    override fun updateHibpCheckingProgressVisibility(visible: Boolean) {
        whenStarted {
            // Same compare-then-animate rule, applied to the hibp checking progress indicator.
            val isVisible = binding.passphraseStrengthSection.hibpCheckingProgress.isVisible
            if (isVisible != visible) {
                TransitionManager.endTransitions(binding.registrationContainer)
                TransitionManager.beginDelayedTransition(binding.registrationContainer)
                binding.passphraseStrengthSection.hibpCheckingProgress.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun updateHowDoWeKnowVisibility(visible: Boolean) {
        whenStarted {
            // Same compare-then-animate rule, applied to the hibpInfo view wired in
            // setUpHibpButton.
            val isVisible = binding.passphraseStrengthSection.hibpInfo.isVisible
            if (isVisible != visible) {
                TransitionManager.endTransitions(binding.registrationContainer)
                TransitionManager.beginDelayedTransition(binding.registrationContainer)
                binding.passphraseStrengthSection.hibpInfo.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun setPasswordWarning(warning: String) {
        whenStarted {
            // Shows the warning through its compare-then-animate callback, then replaces the text
            // only when it differs.
            updatePasswordWarningVisibility(true)
            binding.passphraseStrengthSection.passwordStrengthWarning.let {
                if (it.text.toString() != warning) {
                    it.text = warning
                }
            }
        }
    }

    override fun showHIBPCheckingError() {
        whenStarted {
            val message = getString(R.string.hibp_checking_something_went_wrong)
            // The hibp checking error appears on the password field rather than as a snackbar.
            showPasswordFieldError(message)
        }
    }

    override fun showThrottlingError(seconds: Int) {
        whenStarted {
            // The seconds value is formatted by formatAsMmSs and inserted into the throttling
            // message resource.
            showErrorSnackBar(getString(R.string.new_crypto_migration_security_token_throttled_mm_ss,
                seconds.formatAsMmSs()
            ))
        }
    }

    override fun showLoginScreen(email: String, featureType: Int, needSyncKeysAndPasswords: Boolean) {
        whenStarted {
            val navController = findNavController()
            val directions = RegistrationDirections.actionRegistrationToLogin(
                needSyncKeysAndPasswords
            )
                .setEmail(email)
                .setFeatureType(featureType)
            // popUpTo the current destination, inclusive, removes this screen from the back stack
            // so Back from login does not return here; currentDestination!! throws if the
            // controller has no current destination.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(navController.currentDestination!!.id, true)
                .build()
            navController.navigate(directions, navOptions)
        }
    }

    override fun showFreeSuccessScreen() {
        whenStarted {
            findNavController().navigate(RegistrationDirections.actionRegistrationToFreeSuccessScreen())
        }
    }

    override fun showTrialAccountSuccessfullyCreatedScreen() {
        whenStarted {
            findNavController().navigate(RegistrationDirections.actionRegistrationToProTrialAccountSuccessfullyRegistered())
        }
    }

    override fun showReCaptchaError() {
        whenStarted {
            showErrorSnackBar(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun hidePasswordViewsBeforeAnimation() {
        // Forces a fixed starting layout: single-sign-on section shown, and register button,
        // strength section, password field and note all gone.
        whenStarted {
            binding.ssoButtonsSection.visibility = View.VISIBLE
            binding.loginButton.visibility = View.GONE
            binding.passphraseStrengthSection.root.visibility = View.GONE
            binding.passwordInputLayout.visibility = View.GONE
            binding.passwordRequirementNote.visibility = View.GONE
        }
    }

    override fun updateWhyCreateAccountCardVisibility(visible: Boolean) {
        whenStarted {
            // A 150 ms AutoTransition on the root animates the card, and the chevron switches to
            // up when expanded and down when collapsed.
            val autoTransition = AutoTransition().apply {
                duration = 150
            }
            TransitionManager.beginDelayedTransition(binding.root, autoTransition)
            binding.whyCreateAccountLayout.whyCreateAccountCard.visibility = if (visible) View.VISIBLE else View.GONE
            binding.whyCreateAccountLayout.whyCreateAccountChevron.setImageResource(if (visible) R.drawable.ic_chevron_up_white else R.drawable.ic_chevron_down_white)
            // Only expanding hides the keyboard and clears focus from whichever view holds it;
            // collapsing leaves focus untouched.
            if (visible) {
                val currentFocusedView = requireActivity().currentFocus
                if (currentFocusedView != null) {
                    val imm =
                        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
                    currentFocusedView.clearFocus()
                }
            }
        }
    }

    override fun makeFirebaseAuthManagerSignedOut() {
        whenStarted {
            singleSignOnManager?.signOut()
        }
    }

    override fun showSubtitleForQuickImportRequest() {
        // Both subtitle callbacks write the same view and make it visible, so the later call's
        // text wins.
        whenStarted {
            binding.subtitle.text =
                getString(
                    R.string.create_account_quick_import_request_description
                )
            binding.subtitle.visibility = View.VISIBLE
        }
    }

    override fun showSubtitleForBackUpAndSyncRequest() {
        whenStarted {
            binding.subtitle.text =
                getString(
                    R.string.create_account_back_up_and_sync_request_description
                )
            binding.subtitle.visibility = View.VISIBLE
        }
    }

    override fun initSSO() {
        whenStarted {
            // The manager gets the presenter as its callback target; it and its Google client are
            // signed out right away, so any earlier session is cleared before a new sign-in.
            singleSignOnManager = SocialSignInManager(requireActivity(), presenter)
            singleSignOnManager?.let {
                it.signOut()
                googleSignInClient = it.googleSignInClient
                googleSignInClient?.signOut()
            }
        }
    }

    // The extra fragment argument makes the call resolve to the same-named helper taking a
    // Registration, not back to this override; the callbacks below follow the same pattern.
    override fun showAuthBlockedDialog(unauthorizedReasonCode: Int?) =
        whenStarted { showAuthBlockedDialog(this@Registration, unauthorizedReasonCode) }

    override fun showExistingAccountDialog() = whenStarted { showExistingAccountDialog(this@Registration) }

    override fun showHibpCheckingSuggestion() = whenStarted { showHibpCheckingSuggestion(this@Registration) }

    override fun showReCaptcha() = whenStarted { showReCaptcha(this@Registration) }

    override fun updateWhyCreateAccountSectionVisibility(visible: Boolean) =
        whenStarted { updateWhyCreateAccountSectionVisibility(this@Registration, visible) }

    override fun tryToAuthenticateWithApple() {
        whenStarted {
            // Does nothing before initSSO creates the manager.
            singleSignOnManager?.startAppleSignIn()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentRegistrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as lifecycle owner keeps the callback active only while the
        // fragment is at least started; Back is routed to the presenter instead of the default
        // pop.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onBackPressed()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDestroy() {
        // Clears FLAG_SECURE whether or not applySecureFlag added it; the isInitialized check
        // covers a fragment destroyed before initView ran.
        clearSecureFlag()
        if (::progressDialogBuilder.isInitialized) progressDialogBuilder.dismiss()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, so late callbacks must not touch it.
        _binding = null
    }

    override fun onDetach() {
        // Removes the callback explicitly when the fragment leaves its activity, pairing with the
        // registration in onAttach.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /** What the screen's listener classes call. */
    companion object {
        @JvmStatic
        fun handleActivityResult(registration: Registration, result: ActivityResult) = registration.handleActivityResult(result)

        @JvmStatic
        fun callNavigateUpClick(registration: Registration, view: View) = registration.presenter.onBackPressed()

        @JvmStatic
        fun callContinueClick(registration: Registration, view: View) = registration.presenter.onContinueWithoutAccountButtonClicked()

        @JvmStatic
        fun callSignUpClick(registration: Registration, view: View) = registration.presenter.onGoogleSignInButtonClicked()

        @JvmStatic
        fun callRegisterLinkClick(registration: Registration, view: View) = registration.presenter.onTermsButtonClicked()

        @JvmStatic
        fun callSecondaryClick(registration: Registration, view: View) = registration.presenter.onHowDoWeKnowButtonClicked()

        @JvmStatic
        fun callLoginClick(registration: Registration, view: View) = registration.callLoginClick()

        @JvmStatic
        fun callSignInLinkClick(registration: Registration, view: View) = registration.presenter.onAlreadyHaveAnAccountButtonClicked()

        @JvmStatic
        fun callEmailFocusChanged(registration: Registration, view: View, hasFocus: Boolean) {
            // Only gaining focus is reported; losing focus is ignored.
            if (hasFocus) registration.presenter.onEmailInputGotFocus()
        }

        @JvmStatic
        fun callEditorAction(registration: Registration, view: TextView, actionId: Int, event: KeyEvent?) =
            registration.onPasswordEditorAction(actionId, event)

        /**
         * TextUtils.isEmpty treats null and zero-length input alike, so both give false here.
         */
        @JvmStatic
        fun isNotEmpty(s: String?) = !TextUtils.isEmpty(s)

        /**
         * These flag names are read by the featureFlagValues initializer when each fragment
         * instance is constructed.
         */
        private val featureFlags = listOf("android_welcome_screen_V3")
    }

}
