/*
 * Runs the master password login screen as a Moxy view. The presenter is built from the email in
 * the navigation arguments and drives the screen by calling the view methods. The fragment passes
 * clicks, back presses, the enterprise web sign-in result and the two-factor result back to the
 * presenter. The screen switches between an email mode, which shows the enterprise button, and a
 * password mode, which shows the password field; Continue does different work in each mode.
 * initView must run before Continue, the progress dialog or validation are used, because it
 * creates the objects they read.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.rengwuxian.materialedittext.MaterialEditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.changepassword.ChangePasswordNavigator
import com.server.auditor.ssh.client.binding.MasterPasswordBinding
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.extensions.lifecycle.runInLifecycle
import com.server.auditor.ssh.client.fragments.sso.SingleSignOnSignInArgs
import com.server.auditor.ssh.client.login.MasterPasswordView
import com.server.auditor.ssh.client.navigation.auth.EnterpriseSsoWebViewActivity
import com.server.auditor.ssh.client.presenters.MasterPasswordPresenter
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogHelper
import com.server.auditor.ssh.client.utils.formatAsMmSs
import com.server.auditor.ssh.client.widget.FieldValidator
import java.util.Arrays
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class MasterPassword : MvpAppCompatFragment(), MasterPasswordView {

    /**
     * The navigation arguments are read inside the factory, so the email is resolved only when the
     * presenter is first created.
     */
    private val presenter by moxyPresenter {
        val email = args.email

        MasterPasswordPresenter(email)
    }

    /**
     * This is registered as a property initializer so the launcher exists before the fragment
     * reaches STARTED, which registerForActivityResult requires. showEnterpriseSsoWebView launches
     * it, and both outcomes go to the presenter.
     */
    private val signInForEnterprisesLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // A null result intent or a missing token extra gives an empty string, so the
                    // presenter always receives a non-null String.
                    val token = result.data?.getStringExtra("one_token").orEmpty()
                    presenter.onEnterpriseSsoDataReceived(token)
                }
                else -> {
                    // errorCode is null when there is no result intent, and -1 when the intent
                    // exists but lacks the extra. Every non-OK result code takes this branch,
                    // including a cancelled activity.
                    val errorCode = result.data?.getIntExtra("web_client_error_result_code", -1)
                    presenter.onEnterpriseSsoFailed(errorCode)
                }
            }
        }
    )

    private val args by navArgs<MasterPasswordArgs>()

    private var _binding: MasterPasswordBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; any access outside that window
     * throws IllegalStateException.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * It is assigned only by initPasswordValidation during initView, so isPasswordValid throws if
     * Continue runs before initView.
     */
    private lateinit var passwordValidationManager: FieldValidator

    /**
     * It is assigned in createProgressDialog during initView, and the show/hide methods assume
     * that has happened. onDestroy checks isInitialized because the fragment can be destroyed
     * before initView runs.
     */
    private lateinit var progressDialogBuilder: ProgressDialogHelper

    // Message shown for an empty field; replaced by the passphrase message in SSO mode
    private var errorMessageRes: Int = R.string.error_empty_password

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private fun isPasswordValid(): Boolean {
        // The current empty-field message is passed in, so the error text matches password or
        // passphrase mode. The lambda applies MasterPasswordValidator to the field text.
        return passwordValidationManager.validate(errorMessageRes) { MasterPasswordValidator.instance.isValid(it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher

        // The callback is bound to this fragment as lifecycle owner, so it is active only while
        // the fragment is started and is removed on destroy. System back goes to the presenter
        // instead of popping this screen.
        onBackPressedCallback = onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }

        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflation uses the fragment's own layoutInflater and does not attach to the container;
        // the binding is dropped in onDestroyView.
        _binding = MasterPasswordBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        // The flag is cleared unconditionally, even if setScreenSecurityFlags never set it, so the
        // host window is not left secured after this screen.
        removeScreenSecurityFlags()
        // Dismissing here keeps a visible progress dialog from outliving the fragment.
        if (::progressDialogBuilder.isInitialized && progressDialogBuilder.isShowing()) {
            progressDialogBuilder.dismiss()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Dropping the reference releases the view hierarchy while the fragment instance lives on.
        // Binding access throws until the next onCreateView.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer listens on this screen's own back stack entry. A two-factor result stored
        // under KEY_REQUIRE_TWO_FACTOR_CODE_RESULT in its saved state reaches
        // MasterPasswordLoginListener while the view lifecycle is active.
        findNavController().currentBackStackEntry?.let { navigationBackStackEntry ->
            val loginTwoFactorResultLiveData = navigationBackStackEntry.savedStateHandle
                .getLiveData<Login2faAuthResponseModel>(KEY_REQUIRE_TWO_FACTOR_CODE_RESULT)

            loginTwoFactorResultLiveData.observe(
                viewLifecycleOwner,
                MasterPasswordLoginListener(this, navigationBackStackEntry)
            )
        }
    }

    private fun onTwoFactorResult(
        navigationBackStackEntry: NavBackStackEntry,
        result: Login2faAuthResponseModel
    ) {
        presenter.onTwoFactorCodeSuccess(result)
        // The key is removed after the presenter has the result, so a recreated view observing the
        // same entry does not deliver that result a second time.
        navigationBackStackEntry.savedStateHandle.remove<Login2faAuthResponseModel>(KEY_REQUIRE_TWO_FACTOR_CODE_RESULT)
    }

    // Clears the input field and wipes every intermediate buffer after encoding
    private fun readEncodedPassword(): ByteArray {
        val passwordChars = binding.masterPasswordEditText.text

        // A null or empty field yields a zero-length array and leaves the field as it is.
        if (passwordChars == null || passwordChars.isEmpty()) {
            return ByteArray(0)
        }

        binding.masterPasswordEditText.setText(null as CharSequence?)
        val length = passwordChars.length
        val passwordCharArray = CharArray(length)
        passwordChars.getChars(0, length, passwordCharArray, 0)

        // Each stage is derived from the previous one, which is then zero-filled: characters to
        // bytes, bytes to the hex characters in base64Password, then those characters back to
        // bytes. Only the final array survives, and onContinueClick hands it straight to the
        // presenter.
        val passwordArray = CryptoUtils.charsToBytes(passwordCharArray)

        Arrays.fill(passwordCharArray, Character.MIN_VALUE)

        val base64Password = CryptoUtils.bytesToHexChars(passwordArray)

        Arrays.fill(passwordArray, 0.toByte())

        val password = CryptoUtils.charsToBytes(base64Password)

        Arrays.fill(base64Password, Character.MIN_VALUE)

        return password
    }

    override fun showNetworkError() {
        // launchWhenCreated runs the block once the lifecycle is at least CREATED and suspends it
        // otherwise, so presenter calls that arrive early are deferred rather than run against a
        // missing fragment.
        lifecycleScope.launchWhenCreated {
            val message = getString(R.string.toast_internet_available)

            showErrorSnackBar(message)
        }
    }

    //region MvpView
    override fun showErrorSnackBar(error: String) {
        lifecycleScope.launchWhenCreated {
            // If the view is already gone, the block returns without showing anything.
            val view = view ?: return@launchWhenCreated

            SnackbarUtils
                .createRedSnackbar(
                    view.context,
                    view,
                    error, Snackbar.LENGTH_LONG
                )
                .show()
        }
    }

    override fun showUnexpectedError() {
        lifecycleScope.launchWhenCreated {
            val message = getString(R.string.login_registration_unexpected_error)

            showErrorSnackBar(message)
        }
    }

    override fun navigateUp() {
        /*
           Empty base implementation of function
        */
    }
    //endregion

    override fun initView() {
        // The validator is created before the listeners are attached, so a Continue click always
        // finds passwordValidationManager set. The back button starts hidden, and
        // showContinueWithEmailUI(false) reveals it.
        lifecycleScope.launchWhenCreated {
            binding.actionBar.actionBarTitle.setText(R.string.log_in)
            binding.actionBar.actionBarBackButton.visibility = View.GONE
            setScreenSecurityFlags()
            initPasswordValidation()
            attachClickListeners()
            createProgressDialog()
        }
    }

    private fun attachClickListeners() {
        binding.actionBar.actionBarBackButton.setOnClickListener(MasterPasswordClickListener(this))

        binding.logoutButton.setOnClickListener { view ->
            presenter.onLogoutButtonClicked()
        }

        binding.signInWithEnterprise.setOnClickListener(MasterPasswordEnterpriseClickListener(this))

        binding.continueButton.setOnClickListener(MasterPasswordContinueClickListener(this))

        binding.forgotPasswordButton.setOnClickListener {
            presenter.onForgotPasswordClicked()
        }
    }

    private fun onContinueClick() {
        // There are three cases. If the field is visible and valid, the password is encoded and
        // submitted, then confirm is triggered. If the field is visible but invalid, nothing
        // happens here. If the field is hidden (email mode), the presenter is asked to continue
        // with the email. onPasswordEntered comes first so the presenter already holds the
        // password when onConfirmButtonClicked runs.
        if (binding.masterPasswordInputLayout.visibility == View.VISIBLE && isPasswordValid()) {
            val password = readEncodedPassword()
            presenter.onPasswordEntered(password)
            // Password masking is reapplied to the field that readEncodedPassword has just
            // emptied.
            binding.masterPasswordEditText.transformationMethod = PasswordTransformationMethod()
            presenter.onConfirmButtonClicked()
        } else if (binding.masterPasswordInputLayout.visibility != View.VISIBLE) {
            presenter.onContinueWithEmailClicked()
        }
    }

    private fun createProgressDialog() {
        progressDialogBuilder = ProgressDialogHelper(resources.getString(R.string.progressdialog_login))
    }

    private fun setScreenSecurityFlags() {
        val appSettings = AppSettings.getInstance()
        // FLAG_SECURE is set only when the screen security setting is on; it keeps the window out
        // of screenshots and non-secure displays.
        if (appSettings.isScreenSecurityEnabled()) {
            val window = requireActivity().window
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    private fun removeScreenSecurityFlags() {
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun initPasswordValidation() {
        passwordValidationManager = FieldValidator(binding.masterPasswordEditText)
    }

    private fun setResultAndFinish(resultCode: Int) {
        val hostActivity = requireActivity()
        // The result is set before finish so the launching activity receives it.
        hostActivity.setResult(resultCode)
        hostActivity.finish()
    }

    override fun finishFlowWithSuccess() {
        lifecycleScope.launchWhenCreated {
            // Only two result codes are set by this screen: 191 from this success path and 192
            // from finishFlow.
            setResultAndFinish(191)
        }
    }

    override fun finishFlow() {
        lifecycleScope.launchWhenCreated {
            setResultAndFinish(192)
        }
    }

    override fun showProgressDialog() {
        lifecycleScope.launchWhenCreated {
            // The isShowing checks make repeated show or hide calls harmless: dialogs never stack,
            // and a closed one is not dismissed again.
            if (!progressDialogBuilder.isShowing()) {
                progressDialogBuilder.show(context)
            }
        }
    }

    override fun hideProgressDialog() {
        lifecycleScope.launchWhenCreated {
            if (progressDialogBuilder.isShowing()) {
                progressDialogBuilder.dismiss()
            }
        }
    }

    override fun showRequireTwoFactorVerificationScreen(
        email: String,
        encodedPasswordHex: String
    ) {
        lifecycleScope.launchWhenCreated {
            // The email and the encoded password hex are carried forward; the two trailing
            // arguments are left null.
            val directions = MasterPasswordFragmentDirections.actionToLoginRequireTwoFactorCode(
                email,
                encodedPasswordHex,
                null,
                null
            )

            findNavController().navigate(directions)
        }
    }

    override fun showInvalidPasswordError(message: String) {
        lifecycleScope.launchWhenCreated {
            showPasswordFieldError(message)
        }
    }

    override fun showLoginIsBlocked(seconds: Int?) {
        lifecycleScope.launchWhenCreated {
            // With a known wait, the seconds are formatted into the mm_ss message; with null, the
            // other throttling message is used. Both appear as a field error, not a snackbar.
            val message = if (seconds != null) {
                getString(
                    R.string.new_crypto_migration_security_token_throttled_mm_ss,
                    seconds.formatAsMmSs()
                )
            } else {
                getString(R.string.new_crypto_migration_security_token_throttled_later)
            }

            showPasswordFieldError(message)
        }
    }

    override fun showSsoDomainSignInScreen(
        ssoDomainToken: String,
        faviconRes: Int,
        isMigrationNeed: Boolean
    ) {
        lifecycleScope.launchWhenCreated {
            val navController = findNavController()

            (navController.graph.findNode(R.id.single_sign_on_flow) as? NavGraph)?.setStartDestination(R.id.singleSignOnSignIn)

            // Only the action id is taken from the generated directions. The arguments come from
            // SingleSignOnSignInArgs.Builder so that isMigrationNeed can be set through
            // setIsLinkingKey and passed as a bundle.
            val directions = MasterPasswordFragmentDirections.actionToSingleSignOnSignIn().actionId
            val args = SingleSignOnSignInArgs.Builder(
                "",
                null,
                ssoDomainToken,
                faviconRes
            ).setIsLinkingKey(isMigrationNeed).build()

            navController.navigate(directions, args.toBundle())
        }
    }

    override fun showThrottlingError(approximateTime: Int) {
        lifecycleScope.launchWhenCreated {
            // Unlike showLoginIsBlocked, a time is always present here, and the message appears as
            // a red snackbar.
            val timeBlocked = approximateTime.formatAsMmSs()
            val messageBlocked = getString(
                R.string.new_crypto_migration_security_token_throttled_mm_ss,
                timeBlocked
            )

            showErrorSnackBar(messageBlocked)
        }
    }

    override fun makeLogout() {
        lifecycleScope.launchWhenCreated {
            ChangePasswordNavigator.logout(requireContext())
        }
    }

    override fun showLogoutConfirmation() {
        runInLifecycle {
            // The OK and Cancel buttons share one listener that holds this fragment, so the choice
            // is routed by which button was pressed.
            val confirmDialog = AlertDialog.Builder(activity).run {
                val factory = ConfirmDialogFactory(this)
                val logoutConfirmListener = MasterPasswordDialogClickListener(this@MasterPassword)
                val logoutConfirmation = factory.buildLogoutDialog()

                logoutConfirmation
                    .setPositiveButton(R.string.ok, logoutConfirmListener)
                    .setNegativeButton(R.string.cancel, logoutConfirmListener)
                    .create()
            }

            confirmDialog.show()
        }
    }

    override fun showUserScheduledToDeleteDialog(message: String) {
        lifecycleScope.launchWhenCreated {
            // The dialog is not cancelable, so back or an outside tap cannot close it; only OK
            // does.
            AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok, MasterPasswordNegativeClickListener.instance)
                .setCancelable(false)
                .show()
        }
    }

    override fun showDataLostWarning(message: String) {
        runInLifecycle {
            // The message argument is inserted into the data-lost text. The dialog cannot be
            // cancelled, so the user must choose OK or Cancel.
            val logoutConfirmationClickListener = AlertDialog.Builder(activity).run {
                val listener = MasterPasswordDialogListener(this@MasterPassword)

                setTitle(R.string.logout_unsynced_data_title)
                    .setMessage(getString(R.string.logout_unsynced_data_message, message))
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, listener)
                    .setNegativeButton(R.string.cancel, listener)
            }

            logoutConfirmationClickListener.create().show()
        }
    }

    override fun showEnterpriseSsoWebView(url: String) {
        runInLifecycle {
            val intent =
                Intent(requireActivity(), EnterpriseSsoWebViewActivity::class.java).apply {
                    putExtra("auth_url", url)
                }

            // The outcome arrives in the signInForEnterprisesLauncher callback above.
            signInForEnterprisesLauncher.launch(intent)
        }
    }

    override fun showEnterpriseUserNotMigrated() {
        runInLifecycle {
            val message = getString(R.string.enterprise_user_not_migrated)

            showErrorSnackBar(message)
        }
    }

    override fun showEnterpriseUserNotExist() {
        runInLifecycle {
            val message = getString(R.string.enterprise_user_not_exist)

            showErrorSnackBar(message)
        }
    }

    override fun showInvalidPassphraseError(message: String) {
        lifecycleScope.launchWhenCreated {
            showPasswordFieldError(message)
        }
    }

    override fun showPasswordResetInstructionMessage() {
        runInLifecycle {
            val message = getString(R.string.toast_password_reset_instructions)

            showInfoSnackBar(message)
        }
    }

    /**
     * This uses the accent snackbar rather than the red one that showErrorSnackBar uses for
     * errors.
     */
    fun showInfoSnackBar(message: String) {
        runInLifecycle {
            SnackbarUtils
                .createAccentSnackbar(
                    requireContext(),
                    requireView(),
                    message,
                    Snackbar.LENGTH_LONG
                )
                .show()
        }
    }

    override fun showResetPasswordPopupDialog(email: String) {
        runInLifecycle {
            // The email is shown in a disabled field with input type TYPE_NULL, so it cannot be
            // edited. Both buttons are created with null listeners.
            val resetConfirmationDialogBuilder = AlertDialog.Builder(activity).run {
                val view = View.inflate(
                    activity,
                    R.layout.edit_text_dialog, null
                ) as LinearLayout

                view.findViewById<View>(R.id.editTextDialog).run {
                    this as MaterialEditText
                }.run {
                    setText(email)
                    setHint(R.string.email_hint)
                    isEnabled = false
                    setInputType(InputType.TYPE_NULL)

                    view
                }.run {
                    setTitle(R.string.reset_password_dialog_title)
                    setMessage(R.string.reset_password_dialog_message)
                    setView(this)
                }.run {
                    setPositiveButton(
                        R.string.ok,
                        null
                    ).setNegativeButton(
                        R.string.cancel,
                        null
                    )
                }.create()
            }

            val alertDialog = resetConfirmationDialogBuilder.apply {
                show()
            }

            // The positive listener is replaced only after show(), because getButton returns null
            // before the dialog is shown. Replacing it drops the button's automatic dismiss, which
            // ResetPasswordDialog.onResetConfirmClick makes up for.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(MasterPasswordViewClickListener(this@MasterPassword, alertDialog))
        }
    }

    override fun updateEmailField(email: String) {
        runInLifecycle {
            binding.emailField.setText(email)
        }
    }

    override fun showContinueWithEmailUI(continueWithEmail: Boolean) {
        runInLifecycle {
            // false switches to password mode and true to email mode. Only changes made after
            // beginDelayedTransition are animated, so the views hidden before that call disappear
            // at once. The Continue label follows the mode, and onContinueClick reads
            // masterPasswordInputLayout visibility to choose its branch.
            if (!continueWithEmail) {
                binding.run {
                    signInWithEnterprise.visibility = View.GONE
                    TransitionManager.beginDelayedTransition(view as ViewGroup)
                    actionBar.actionBarBackButton.visibility = View.VISIBLE
                    masterPasswordInputLayout.visibility = View.VISIBLE
                    // Any earlier field error is cleared when password mode is entered again.
                    masterPasswordEditText.error = null
                    forgotPasswordButton.visibility = View.VISIBLE
                    continueButton.setText(R.string.continue_title)
                }
            } else {
                binding.run {
                    masterPasswordInputLayout.visibility = View.GONE
                    actionBar.actionBarBackButton.visibility = View.GONE
                    forgotPasswordButton.visibility = View.GONE
                    TransitionManager.beginDelayedTransition(view as ViewGroup)
                    signInWithEnterprise.visibility = View.VISIBLE
                    continueButton.setText(R.string.continue_with_email_title)
                }
            }
        }
    }

    override fun prepareViewForSSO() {
        lifecycleScope.launchWhenCreated {
            binding.run {
                actionBar.actionBarTitle.setText(R.string.request_passphrase)
                descriptionText.setText(R.string.set_changed_passphrase)
                masterPasswordInputLayout.setHint(R.string.encryption_passphrase)
            }

            // From here on, isPasswordValid reports the passphrase message for an empty field.
            errorMessageRes = R.string.error_empty_passphrase
        }
    }

    override fun showPasswordFieldError(message: String) {
        lifecycleScope.launchWhenCreated {
            // The error sits on the edit text itself; showContinueWithEmailUI(false) clears it.
            binding.masterPasswordEditText.error = message
        }
    }

    companion object {
        /**
         * The same key is used by onViewCreated to observe and by onTwoFactorResult to remove, so
         * the two must stay in step.
         */
        private const val KEY_REQUIRE_TWO_FACTOR_CODE_RESULT = "loginRequireTwoFactorCodeResultKey"

        /**
         * These static helpers take the fragment as a parameter, so code outside the instance can
         * reach its private presenter and onContinueClick. The back-button helper does the same as
         * a system back press.
         */
        @JvmStatic
        fun onButtonClick(masterPassword: MasterPassword, view: View) = masterPassword.presenter.onBackPressed()

        @JvmStatic
        fun onSignInWithEnterpriseClick(masterPassword: MasterPassword, view: View) = masterPassword.presenter.onSignInWithEnterpriseClicked()

        @JvmStatic
        fun onContinueButtonClick(masterPassword: MasterPassword, view: View) = masterPassword.onContinueClick()

        @JvmStatic
        fun onLogin2faResponse(masterPassword: MasterPassword, entry: NavBackStackEntry, result: Login2faAuthResponseModel) =
            masterPassword.onTwoFactorResult(entry, result)

        @JvmStatic
        fun isPasswordNotEmpty(text: String?) = !TextUtils.isEmpty(text)
    }

    object LogoutConfirmationDialog {
        @JvmStatic
        fun onLogoutChoice(masterPassword: MasterPassword, dialog: DialogInterface, which: Int) {
            // Only the positive button confirms logout; any other choice just closes the dialog.
            // DataLostWarningDialog delegates here, so both dialogs behave the same way.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                masterPassword.presenter.onLogoutConfirmed()
            }
            dialog.cancel()
            dialog.dismiss()
        }
    }

    object DataLostWarningDialog {
        @JvmStatic
        fun onDataLostChoice(masterPassword: MasterPassword, dialog: DialogInterface, which: Int) =
            LogoutConfirmationDialog.onLogoutChoice(masterPassword, dialog, which)
    }

    object UserScheduledDeleteDialog {
        @JvmStatic
        fun onDialogDismiss(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

    object ResetPasswordDialog {
        @JvmStatic
        fun onResetConfirmClick(masterPassword: MasterPassword, dialog: AlertDialog, view: View) {
            // The dismiss is done explicitly because the positive button's default handling was
            // replaced in showResetPasswordPopupDialog.
            masterPassword.presenter.onResetPasswordConfirmed()
            dialog.dismiss()
        }
    }
}
