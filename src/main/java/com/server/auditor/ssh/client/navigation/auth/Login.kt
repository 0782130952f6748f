/*
 * Runs the sign-in screen as the view side of a Moxy presenter. The presenter makes the decisions
 * and calls the LoginView methods here, which switch the form between three AuthState layouts,
 * show errors, dialogs and progress, or navigate. User input flows the other way: click, editor
 * and text listeners report to the presenter, and the password is handed over as bytes of its hex
 * form. Results from other screens return through the back stack entry's saved state or through
 * two activity-result launchers, and their handlers pass each one to the presenter. initView must
 * run before validation or the progress dialog is used, since it creates those lateinit helpers;
 * loginState, written only by showLoginState, decides what the next button does.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.auth.SocialSignInManager
import com.server.auditor.ssh.client.binding.LoginBinding
import com.server.auditor.ssh.client.contracts.auth.AuthState
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.contracts.auth.LoginView
import com.server.auditor.ssh.client.fragments.sso.PassphraseExplanationArgs
import com.server.auditor.ssh.client.fragments.sso.SingleSignOnSignInArgs
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.presenters.auth.LoginPresenter
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.utils.EmailValidator
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.TimeFormatter
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogHelper
import com.server.auditor.ssh.client.widget.FieldValidator
import java.util.Arrays
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class Login : MvpAppCompatFragment(), LoginView {
    /**
     * Holds the view binding between onCreateView and onDestroyView. It is null outside that
     * window.
     */
    private var _binding: LoginBinding? = null
    /**
     * Throws IllegalStateException when read while _binding is null, for example after
     * onDestroyView has run.
     */
    private val views get() = _binding ?: throw IllegalStateException()

    /**
     * Stays null until initSso runs. Until then every ?. call on it, and on googleSignInClient,
     * does nothing.
     */
    private var ssoHelper: SocialSignInManager? = null
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Both launchers are registered while the fragment is being constructed, because
     * registerForActivityResult must be called before the fragment is created. The results come
     * back through these lambdas.
     */
    private val googleSignInLauncher =
        registerForActivityResult(StartActivityForResult()) { LoginActivityResultCallback(this).onActivityResult(it) }
    private val enterpriseSsoLauncher =
        registerForActivityResult(StartActivityForResult()) { LoginActivityResultListener(this).onActivityResult(it) }

    /**
     * These two validators and progressDialogBuilder are only assigned inside initView. Reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var emailValidationManager: FieldValidator
    private lateinit var passwordValidationManager: FieldValidator
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private lateinit var progressDialogBuilder: ProgressDialogHelper

    private val navArgs: LoginArgs by navArgs()

    /**
     * Mirrors the last state passed to showLoginState, so onNextButtonClick can choose the action.
     * It starts at AuthStateNone.
     */
    private var loginState: AuthState = AuthState.AuthStateNone
    /**
     * Built by Moxy from the navigation arguments: feature type, prefilled email, and whether keys
     * and passwords need syncing.
     */
    private val presenter by moxyPresenter {
        LoginPresenter(navArgs.featureType, navArgs.email, navArgs.needSyncKeysAndPasswords)
    }

    /** What the screen's listener classes call. */
    companion object {
        /**
         * Each function in this companion forwards to a private member of the given Login, so code
         * outside the class can trigger it.
         */
        @JvmStatic
        fun handleActivityResult(login: Login, result: ActivityResult) = login.handleSsoData(result)

        @JvmStatic
        fun handleLauncherResult(login: Login, result: ActivityResult) = login.handleSsoResult(result)

        @JvmStatic
        fun handleAuthResponse(login: Login, entry: NavBackStackEntry, result: AuthResponseModel) =
            login.handleTeamSetupResult(entry, result)

        @JvmStatic
        fun callAuthResponse(login: Login, entry: NavBackStackEntry, result: Login2faAuthResponseModel) =
            login.handleLogin2faResult(entry, result)

        @JvmStatic
        fun callLoginClick(login: Login, view: View) = login.onNextButtonClick(view)

        @JvmStatic
        fun handleEditorAction(login: Login, view: TextView, actionId: Int, event: KeyEvent?) =
            login.onPasswordEditorAction(view, actionId, event)

        @JvmStatic
        fun onExtraButtonClick(login: Login, view: View) = login.presenter.onGoogleSignInButtonClicked()

        @JvmStatic
        fun onPrimaryButtonClick(login: Login, view: View) = login.onSignUpClick(view)

        @JvmStatic
        fun onSecondaryButtonClick(login: Login, view: View) = login.onForgetLinkClick(view)

        @JvmStatic
        fun onTertiaryButtonClick(login: Login, view: View) = login.onSsoClick(view)

        @JvmStatic
        fun onOptionButtonClick(login: Login, view: View) = login.presenter.onBackPressed()

        /**
         * isFieldValid and isPasswordValid here are the same check: true for any non-null,
         * non-empty string. These one-argument versions are separate from the private overloads of
         * the same names, which take a FieldValidator or no argument.
         */
        @JvmStatic
        fun isFieldValid(s: String?) = !TextUtils.isEmpty(s)

        @JvmStatic
        fun isInputValid(email: String?) = EmailValidator.isValid(email)

        @JvmStatic
        fun isPasswordValid(s: String?) = !TextUtils.isEmpty(s)
    }

    object LoginDialogHandler {
        /** Cancel comes before dismiss, as a back press would. */
        @JvmStatic
        fun onDialogButtonClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.cancel()
            dialogInterface.dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Passing this as the lifecycle owner ties the callback to the fragment, and every back
        // press is routed to the presenter. The callback is removed again in onDetach.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with the fragment's own layoutInflater rather than the inflater parameter. It
        // is not attached to container, so the system adds the returned root itself.
        _binding = LoginBinding.inflate(layoutInflater, container, false)

        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Results from the team-setup and two-factor screens are read from this entry's
        // SavedStateHandle. Because getLiveData keeps its last value, each handler removes its key
        // after use, so a later observer does not get the same result again.
        val navBackStackEntry = findNavController().currentBackStackEntry
        if (navBackStackEntry != null) {
            navBackStackEntry.savedStateHandle
                .getLiveData<AuthResponseModel>("team_setup_request_result_key")
                .observe(viewLifecycleOwner, LoginAuthResponseObserver(this, navBackStackEntry))
            navBackStackEntry.savedStateHandle
                .getLiveData<Login2faAuthResponseModel>("loginRequireTwoFactorCodeResultKey")
                .observe(viewLifecycleOwner, LoginResultListener(this, navBackStackEntry))
        }
    }

    override fun showInfoSnackBar(message: String) = whenCreated {
        view?.let {
            SnackbarUtils.createAccentSnackbar(it.context, it, message, 0).show()
        }
    }

    override fun showNetworkError() = whenCreated {
        showErrorSnackBar(getString(R.string.toast_internet_available))
    }

    override fun showUnexpectedError() = whenCreated {
        showEmailFieldError(getString(R.string.login_registration_unexpected_error))
    }

    override fun showProgressDialog() = whenCreated {
        // The isShowing check keeps repeated calls from opening a second dialog. The hide path
        // uses the same check so it only dismisses a dialog that is showing.
        if (!progressDialogBuilder.isShowing) {
            progressDialogBuilder.show(context)
        }
    }

    override fun hideProgressDialog() = whenCreated {
        if (progressDialogBuilder.isShowing) {
            progressDialogBuilder.dismiss()
        }
    }

    override fun initView() = whenCreated {
        // Order matters: the validators and the progress dialog created here must exist before any
        // click can reach isEmailValid, isPasswordValid or showProgressDialog.
        applySecureWindowFlag()
        initSignInButton()
        initValidationManagers()
        initViews()
        setupListeners()
        initProgressDialog()
    }

    override fun initSso() = whenCreated {
        // Both the sign-in manager and its Google client are signed out right after creation, so
        // every sign-in attempt begins from a signed-out state.
        ssoHelper = SocialSignInManager(requireActivity(), presenter)
        ssoHelper?.signOut()
        googleSignInClient = ssoHelper?.googleSignInClient
        googleSignInClient?.signOut()
    }

    override fun makeFirebaseAuthManagerSignedOut() {
        whenCreated {
            ssoHelper?.signOut()
        }
    }

    override fun updateEmailField(email: String) = whenCreated {
        // The field is re-enabled first because AuthStateEmail disables it. setText also fires the
        // text watcher, which passes the new email to the presenter.
        views.editTextLogin.isEnabled = true
        views.editTextLogin.setText(email)
    }

    override fun showEmailFieldError(message: String) = whenCreated {
        views.editTextLogin.error = message
    }

    override fun showResetPasswordLinkSuccessfullySent() = whenCreated {
        showInfoSnackBar(getString(R.string.toast_password_reset_instructions))
    }

    override fun showTeamRequestSetupScreen(authResponseModel: AuthResponseModel) = whenCreated {
        findNavController().navigate(LoginNavDirections.actionLoginToTeamSetupRequest(authResponseModel))
    }

    /**
     * The two-factor screen signs in with the e-mail and the hex form of the password, then hands
     * its answer back under "loginRequireTwoFactorCodeResultKey".
     */
    override fun showRequireTwoFactorVerificationScreen(email: String, encodedPasswordHex: String) = whenCreated {
        findNavController().navigate(
            LoginNavDirections.actionLoginToLoginRequireTwoFactorCode(email, encodedPasswordHex, null, null)
        )
    }

    override fun showLoginState(loginState: AuthState) = whenCreated {
        // Each branch sets every widget it touches, so the result does not depend on the previous
        // state. In AuthStateNone, nextButton ends up VISIBLE, since its second visibility
        // assignment wins. In None and Sso the button is enabled only when the email field holds
        // text; for example, an empty field leaves it disabled until typing starts.
        when (loginState) {
            AuthState.AuthStateNone -> {
                // The password is cleared whenever the form leaves the password step, so a hidden
                // field never keeps the old text.
                views.editTextPassword.apply {
                    setText(R.string.empty_str)
                    visibility = GONE
                }
                views.editTextLogin.visibility = VISIBLE
                views.nextButton.visibility = GONE
                views.extraButton.visibility = VISIBLE
                views.bottomButtons.primaryButton.visibility = VISIBLE
                views.bottomButtons.secondaryButton.visibility = GONE
                views.nextButton.visibility = VISIBLE
                views.nextButton.isEnabled = !views.editTextLogin.text.isNullOrEmpty()
                views.nextButton.setText(R.string.continue_with_email)
                views.hiddenLink.visibility = GONE
                views.welcomeTitle.setText(R.string.welcome)
                views.firstSeparator.text = getString(R.string.and)
                views.secondSeparator.text = getString(R.string.or)
                views.extraButton.setText(R.string.continue_with_google_authorization)
            }
            AuthState.AuthStateEmail -> {
                views.editTextLogin.isEnabled = false
                views.editTextPassword.visibility = VISIBLE
                views.editTextLogin.visibility = GONE
                views.extraButton.visibility = GONE
                views.bottomButtons.primaryButton.visibility = GONE
                views.bottomButtons.secondaryButton.visibility = VISIBLE
                views.nextButton.setText(R.string.log_in)
                views.nextButton.visibility = VISIBLE
                views.nextButton.isEnabled = true
                views.hiddenLink.visibility = VISIBLE
                views.welcomeTitle.setText(R.string.welcome)
                views.hiddenLink.text = getString(R.string.single_sign_on)
                views.firstSeparator.text = getString(R.string.or)
                views.secondSeparator.text = getString(R.string.and)
            }
            AuthState.AuthStateSso -> {
                views.editTextPassword.apply {
                    setText(R.string.empty_str)
                    visibility = GONE
                }

                views.editTextLogin.visibility = VISIBLE
                views.editTextLogin.isEnabled = true
                views.extraButton.visibility = GONE
                views.bottomButtons.primaryButton.visibility = GONE
                views.bottomButtons.secondaryButton.visibility = VISIBLE
                views.nextButton.setText(R.string.continue_with_company_account)
                views.nextButton.visibility = VISIBLE
                views.nextButton.isEnabled = !views.editTextLogin.text.isNullOrEmpty()
                views.hiddenLink.visibility = GONE
                views.welcomeTitle.setText(R.string.hello_name)
                views.firstSeparator.text = getString(R.string.or)
                views.secondSeparator.text = getString(R.string.and)
            }
        }

        // The parameter shadows the field, so the qualified name is needed to store it.
        this@Login.loginState = loginState
    }

    override fun tryToAuthenticateWithGoogle() {
        whenCreated {
            // Does nothing when initSso has not run, because the client is null then. The result
            // comes back through googleSignInLauncher.
            googleSignInClient?.let {
                googleSignInLauncher.launch(it.signInIntent)
            }
        }
    }

    override fun tryToAuthenticateWithApple() {
        whenCreated { ssoHelper?.startAppleSignIn() }
    }

    override fun startGoogleSignOnProcess(signInTaskData: Intent?) = whenCreated {
        ssoHelper?.handleGoogleSignInResult(signInTaskData)
    }

    override fun showErrorSnackBar(error: String) = whenCreated {
        view?.let {
            SnackbarUtils.createRedSnackbar(it.context, it, error, 0).show()
        }
    }

    override fun showInvalidCredentialsError(message: String) {
        // Waits until the fragment's lifecycle is at least CREATED, then puts the message on the
        // email field.
        lifecycleScope.launchWhenCreated {
            showEmailFieldError(message)
        }
    }

    override fun showThrottlingError(retrySeconds: Int) = whenCreated {
        // The retry time in seconds is formatted by TimeFormatter before it is inserted into the
        // string resource.
        showErrorSnackBar(
            getString(
                R.string.new_crypto_migration_security_token_throttled_mm_ss,
                TimeFormatter.formatAsMmSs(retrySeconds)
            )
        )
    }

    override fun navigateUp() = whenCreated {
        // If navigateUp() returns false, the whole activity is finished with RESULT_CANCELED.
        if (!findNavController().navigateUp())
            finishFlow()
    }

    fun showEmailSsoDialog(email: String) = whenCreated {
        // CONFIRM asks the presenter to start email-based SSO. EDIT makes the field editable again
        // and puts back the email from the dialog. CANCEL leaves everything unchanged.
        loginWithEmailSsoDialog(requireContext(), email) { actionType, userEmail ->
            when(actionType) {
                DialogAction.CONFIRM -> presenter.onRequestEmailEsso()
                DialogAction.EDIT -> {
                    views.editTextLogin.isEnabled = true
                    updateEmailField(userEmail)
                }
                DialogAction.CANCEL -> {}
            }
        }
    }

    override fun showSsoDomainSignInScreen(
        ssoDomainToken: String,
        signInType: Int,
        isLinkingKey: Boolean,
    ) = whenCreated {
        // The nested SSO graph's start destination decides which screen the shared action opens,
        // so it is set before navigating. If the node is missing or is not a NavGraph, the graph's
        // current start is kept.
        val navController = findNavController()

        (navController.graph.findNode(R.id.single_sign_on_flow) as? NavGraph)
            ?.setStartDestination(R.id.singleSignOnSignIn)

        // Only the action id is taken from the generated directions. The arguments go in a
        // separately built bundle, which is read by the start destination.
        val actionId = LoginNavDirections.actionLoginToSingleSignOnFlow().actionId
        // This variant fills the domain-token slot and leaves the Firebase-token slot null.
        // showSingleSignOnSignInScreen does the reverse.
        val bundle = SingleSignOnSignInArgs.Builder("", null, ssoDomainToken, signInType)
            .setIsLinkingKey(isLinkingKey)
            .build()
            .toBundle()
        navController.navigate(actionId, bundle)
    }

    override fun showSingleSignOnSignInScreen(
        firebaseToken: String,
        signInType: Int,
        isLinkingKey: Boolean,
    ) = whenCreated {
        val navController = findNavController()

        (navController.graph.findNode(R.id.single_sign_on_flow) as? NavGraph)
            ?.setStartDestination(R.id.singleSignOnSignIn)

        val actionId = LoginNavDirections.actionLoginToSingleSignOnFlow().actionId
        // Same navigation as showSsoDomainSignInScreen, except the Firebase token is passed and
        // the domain token is null.
        val bundle = SingleSignOnSignInArgs.Builder("", firebaseToken, null, signInType)
            .setIsLinkingKey(isLinkingKey)
            .build()
            .toBundle()
        navController.navigate(actionId, bundle)
    }

    override fun showSingleSignOnSignUpScreen(
        email: String,
        firebaseToken: String,
        signInType: Int,
        featureType: Int,
        needSyncKeysAndPasswords: Boolean,
    ) = whenCreated {
        // Sign-up reuses the same SSO action but starts at the passphrase explanation screen, with
        // its own argument set.
        val navController = findNavController()

        (navController.graph.findNode(R.id.single_sign_on_flow) as? NavGraph)
            ?.setStartDestination(R.id.passphraseExplanation)

        val actionId = LoginNavDirections.actionLoginToSingleSignOnFlow().actionId
        val bundle = PassphraseExplanationArgs.PassphraseExplanationArgsBuilder(
            email,
            firebaseToken,
            signInType,
            featureType,
            needSyncKeysAndPasswords
        )
            .build()
            .toBundle()
        navController.navigate(actionId, bundle)
    }

    override fun showResetPasswordDialog(email: String) = whenCreated {
        // The dialog's field is prefilled with the current email, but the user may change it. OK
        // sends whatever the field holds when pressed, and Cancel only closes the dialog.
        val field = layoutInflater.inflate(R.layout.edit_text_dialog, null)
        val editText = field.findViewById<EditText>(R.id.editTextDialog).apply { setText(email) }
        AlertDialog.Builder(activity)
            .setTitle(R.string.reset_password_dialog_title)
            .setMessage(R.string.reset_password_dialog_message)
            .setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ -> presenter.onResetPasswordSubmit(editText.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun showLoginBlockedDialog(blockTimeout: Int?) = whenCreated {
        // blockTimeout may be null and is passed to the factory unchanged.
        ConfirmDialogFactory(AlertDialog.Builder(activity))
            .buildThrottledDialog(blockTimeout)
            .setPositiveButton(R.string.ok, LoginDialogConfirmListener.INSTANCE)
            .show()
    }

    override fun makeGoogleClientSignedOut() = whenCreated { googleSignInClient?.signOut() }

    override fun finishWithSuccess() = whenCreated {
        // Sets result code 1 on the host activity and finishes it.
        finishWithResult(1)
    }

    override fun showEnterpriseSsoWebView(url: String) = whenCreated {
        // Launches the web-view activity with the URL under "auth_url". handleSsoResult reads the
        // extras that come back from such a result.
        val intent = Intent(requireActivity(), EnterpriseSsoWebViewActivity::class.java).apply {
            putExtra("auth_url", url)
        }
        enterpriseSsoLauncher.launch(intent)
    }

    override fun showEnterpriseUserNotExist() = whenCreated {
        showEmailFieldError(getString(R.string.enterprise_user_not_exist))
    }

    override fun showEnterpriseUserNotMigrated() = whenCreated {
        showEmailFieldError(getString(R.string.enterprise_user_not_migrated))
    }

    fun showEnterpriseSsoError(errorCode: Int?) = whenCreated {
        showErrorSnackBar(getString(R.string.login_registration_unexpected_error))
    }

    override fun showKeyGenerationError(message: String) = whenCreated {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setTitle(R.string.error_dialog_title)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun updateInputFieldsEnabling(isEnabling: Boolean) = whenCreated {
        // Changes both fields together, whichever layout is currently shown.
        views.editTextLogin.isEnabled = isEnabling
        views.editTextPassword.isEnabled = isEnabling
    }

    private fun initViews() {
        initPasswordEditor()
        initHiddenLink()
        initNextButton()
        initEmailTextWatcher()
    }

    private fun initEmailTextWatcher() {
        // Every edit, including the setText calls in updateEmailField and in the dialog's EDIT
        // path, sends the full field text to the presenter.
        views.editTextLogin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val email = s.toString()
                presenter.onEmailEntered(email)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })
    }

    private fun initSignInButton() {
        views.toolbar.title.setText(getString(R.string.log_in))
        // The toolbar back button is wired to a listener object, not to the onBackPressedCallback
        // registered in onAttach.
        views.toolbar.backButton.setOnClickListener(LoginOptionClickListener(this))
    }

    private fun initValidationManagers() {
        emailValidationManager = FieldValidator(views.editTextLogin)
        passwordValidationManager = FieldValidator(views.editTextPassword)
    }

    private fun initProgressDialog() {
        progressDialogBuilder = ProgressDialogHelper(resources.getString(R.string.progressdialog_login))
    }

    private fun setupListeners() {
        initSecondaryButton()
        initPrimaryButton()
        views.extraButton.setOnClickListener(LoginExtraClickListener(this))
    }

    private fun initPrimaryButton() {
        views.bottomButtons.primaryButton.setOnClickListener(LoginPrimaryClickListener(this))
    }

    private fun initSecondaryButton() {
        views.bottomButtons.secondaryButton.setOnClickListener(LoginSecondaryClickListener(this))
    }

    private fun initPasswordEditor() {
        views.editTextPassword.setOnEditorActionListener(LoginEditorActionListener(this))
    }

    private fun initHiddenLink() {
        // Hidden at start. showLoginState shows it only in AuthStateEmail.
        views.hiddenLink.visibility = GONE
        views.hiddenLink.setOnClickListener(LoginTertiaryClickListener(this))
    }

    private fun initNextButton() {
        views.nextButton.setOnClickListener(LoginClickListener(this))
    }

    private fun onNextButtonClick(view: View) {
        // The same button does three jobs, chosen by the stored loginState. In None it only moves
        // the flow on, with no validation.
        when (loginState) {
            AuthState.AuthStateNone -> presenter.onContinueWithEmailClicked()
            AuthState.AuthStateEmail -> {
                // Short-circuit: when the email check fails, the password is not validated, so
                // only the email error is raised. The password is read before
                // onLoginButtonClicked, so the presenter has it when the login starts.
                if (isEmailValid() && isPasswordValid()) {
                    presenter.onPasswordEntered(readPasswordBytes())
                    // Sets the mask again, since readPasswordBytes has just emptied the field.
                    views.editTextPassword.transformationMethod = PasswordTransformationMethod()
                    presenter.onLoginButtonClicked()
                }
            }
            AuthState.AuthStateSso -> {
                if (isEmailValid()) {
                    // In the SSO layout the password field was emptied by showLoginState, so this
                    // normally passes a zero-length array.
                    presenter.onPasswordEntered(readPasswordBytes())
                    views.editTextPassword.transformationMethod = PasswordTransformationMethod()
                    presenter.onEnterpriseSignInButtonClicked()
                }
            }
        }
    }

    private fun onPasswordEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // A non-null event that is not ACTION_DOWN (for example the key-up of Enter) is not
        // consumed. Soft-keyboard actions arrive with a null event and go on to the check.
        if (event != null && event.action != KeyEvent.ACTION_DOWN)
            return false

        // IME_NULL covers Enter from a hardware keyboard.
        return if (actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_NULL) {
            // Goes through performClick, so the editor action gets the same handling and the same
            // disabled-state rule as tapping the button.
            if (views.nextButton.isEnabled) {
                views.nextButton.performClick()
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    private fun onForgetLinkClick(view: View) {
        presenter.onForgotPasswordButtonClicked()
    }

    private fun onSignUpClick(view: View) {
        findNavController().navigate(R.id.action_login_to_registration)
    }

    private fun onSsoClick(view: View) {
        // Without an email the presenter starts the SSO flow, otherwise the entered email is used
        if (views.editTextLogin.text.isNullOrEmpty()) {
            presenter.onRequestEmailEsso()
        } else if (isEmailValid()) {
            presenter.onEnterpriseSignInButtonClicked()
        }
    }

    private fun finishFlow() {
        // The result is set only once the fragment's lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            finishWithResult(Activity.RESULT_CANCELED)
        }
    }

    private fun finishWithResult(resultCode: Int) {
        // Ends the whole hosting activity, not only this screen.
        val activity = requireActivity()
        activity.setResult(resultCode)
        activity.finish()
    }

    private fun isEmailValid() = isFieldValid(emailValidationManager)

    private fun isPasswordValid(): Boolean {
        // A single check with the empty-password message, using an external validator object.
        return passwordValidationManager.validate(R.string.error_empty_password) { LoginPasswordValidator.INSTANCE.isValid(it) }
    }

    private fun isFieldValid(fieldValidationManager: FieldValidator): Boolean {
        // Two stages: the format check runs only when the required check passes. At most one of
        // the two messages is given to the validator per call; for example, an empty field gets
        // required_field, not error_incorrect_format.
        return fieldValidationManager.validate(R.string.required_field) { LoginFieldValidator.INSTANCE.isValid(it) } &&
                fieldValidationManager.validate(R.string.error_incorrect_format) { LoginInputValidator.INSTANCE.isValid(it) }
    }

    private fun applySecureWindowFlag() {
        // FLAG_SECURE is set only when the app setting asks for it. It is read once, when initView
        // runs.
        if (AppSettings.getInstance().isSecureScreenEnabled()) {
            requireActivity().window?.apply {
                setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    private fun clearSecureWindowFlag() {
        // Clears the flag regardless of whether applySecureWindowFlag set it.
        requireActivity().window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Returns the bytes of the password's hex form. An empty or null field gives a zero-length
     * array and leaves the field untouched. Otherwise the field is emptied once its text has been
     * read.
     */
    private fun readPasswordBytes(): ByteArray {
        val editableText = views.editTextPassword.getText()
        if (editableText == null || editableText.isEmpty()) {
            return ByteArray(0)
        }
        views.editTextPassword.setText(null)

        // Each temporary form is overwritten with zeros as soon as the next form exists: first the
        // raw chars, then the encoded bytes, then the hex chars. Only the returned array keeps a
        // copy.
        val passwordCharArray = CharArray(editableText.length)
        editableText.getChars(0, editableText.length, passwordCharArray, 0)
        val encodedPassword: ByteArray = CryptoUtils.charsToBytes(passwordCharArray)

        Arrays.fill(passwordCharArray, 0.toChar())

        val decodedPassword = CryptoUtils.bytesToHexChars(encodedPassword)
        Arrays.fill(encodedPassword, 0.toByte())
        val newEncodedPassword: ByteArray = CryptoUtils.charsToBytes(decodedPassword)

        Arrays.fill(decodedPassword, 0.toChar())

        return newEncodedPassword
    }

    private fun handleSsoData(result: ActivityResult) {
        presenter.onSignOnWithGoogleDataReceived(result.data)
    }

    private fun handleSsoResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // On RESULT_OK a missing intent or a missing "one_token" extra becomes an empty
            // string.
            val userId = result.data?.getStringExtra("one_token") ?: ""
            presenter.onEnterpriseSsoDataReceived(userId)
        } else {
            // On any other result code, errorCode is null when there is no data intent and -1 when
            // the intent lacks the extra.
            val errorCode = result.data?.getIntExtra("web_client_error_result_code", -1)
            presenter.onEnterpriseSsoFailed(errorCode)
        }
    }

    override fun onDestroy() {
        clearSecureWindowFlag()
        // initView may never have run, for example if the fragment is destroyed first, so the
        // lateinit dialog helper is checked before use.
        if (::progressDialogBuilder.isInitialized) progressDialogBuilder.dismiss()
        super.onDestroy()
    }

    override fun onDetach() {
        // onBackPressedCallback is always set here, because onAttach assigns it before any detach.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onDestroyView() {
        // After this point views throws. The view observers registered in onViewCreated end with
        // the view lifecycle.
        _binding = null
        super.onDestroyView()
    }

    private fun handleTeamSetupResult(navBackStackEntry: NavBackStackEntry, result: AuthResponseModel) {
        // The presenter gets the result first, then the key is removed so the stored LiveData
        // value is not delivered again. The two-factor handler below follows the same order.
        presenter.onTeamSetupRequestFinished(result)
        navBackStackEntry.savedStateHandle.remove<AuthResponseModel>("team_setup_request_result_key")
    }

    private fun handleLogin2faResult(navBackStackEntry: NavBackStackEntry, result: Login2faAuthResponseModel) {
        presenter.onLogin2faResponse(result)
        navBackStackEntry.savedStateHandle.remove<Login2faAuthResponseModel>("loginRequireTwoFactorCodeResultKey")
    }
}
