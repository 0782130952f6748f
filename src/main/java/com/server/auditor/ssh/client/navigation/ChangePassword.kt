/*
 * Runs the screen where the user changes the master password, or a passphrase when the presenter
 * asks for that wording, and reports the outcome to the host activity. The Moxy presenter drives
 * it through the view methods, and each one defers its UI work with launchWhenStarted, or
 * launchWhenResumed for the progress dialog. The two view models keep the typed texts and the
 * strength estimate across recreation. Each new-password edit goes to the strength view model,
 * whose zxcvbn result enables the button, shows feedback and offers a breach check. On confirm,
 * both fields are hex-encoded and handed to the presenter. initViews must run before any method
 * that touches the lateinit managers or the dialog helper.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.nulabinc.zxcvbn.Strength
import com.rengwuxian.materialedittext.MaterialEditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.changepassword.ChangePasswordViewModel
import com.server.auditor.ssh.client.fragments.loginregistration.PasswordStrengthStatusViewModel
import com.server.auditor.ssh.client.views.ChangePasswordView
import com.server.auditor.ssh.client.presenters.ChangePasswordPresenter
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogHelper
import com.server.auditor.ssh.client.utils.formatAsMmSs
import com.server.auditor.ssh.client.widget.PasswordStrengthBar
import com.server.auditor.ssh.client.widget.FieldValidator
import java.util.Arrays
import java.util.Locale
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class ChangePassword : MvpAppCompatFragment(R.layout.change_password), ChangePasswordView {

    companion object {
        /**
         * Returns true for any non-empty string; "" gives false.
         */
        @JvmStatic
        fun isPasswordValid(value: String) = !TextUtils.isEmpty(value)
    }

    /** The old password field's error: the field takes the focus, and the check fails. */
    object ShowIncorrectOldPasswordErrorAction {
        @JvmStatic
        fun requestOldPasswordFocus(screen: ChangePassword, value: String): Boolean {
            screen.oldPasswordEditText.requestFocus()
            return false
        }
    }

    /**
     * Focuses the old password field and returns false, so a validator that takes it as its check
     * reports a failure; the value argument is ignored.
     */
    object ShowThrottlingErrorAction {
        @JvmStatic
        fun requestOldPasswordFocus(screen: ChangePassword, value: String): Boolean {
            screen.oldPasswordEditText.requestFocus()
            return false
        }
    }

    /**
     * Same body as the throttling action: focus the old password field and fail the check,
     * whatever the value.
     */
    object ShowUnexpectedErrorAction {
        @JvmStatic
        fun requestOldPasswordFocus(screen: ChangePassword, value: String): Boolean {
            screen.oldPasswordEditText.requestFocus()
            return false
        }
    }

    /**
     * Created by the moxyPresenter delegate on first access; the view callbacks below are what it
     * calls back into.
     */
    private val presenter by moxyPresenter { ChangePasswordPresenter() }

    /**
     * Registered in onAttach with this fragment as lifecycle owner, so it only handles back
     * presses while the fragment is started and is removed when it is destroyed.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private lateinit var progressDialogBuilder: ProgressDialogHelper
    private lateinit var oldPasswordManager: FieldValidator
    private lateinit var newPasswordManager: FieldValidator
    /**
     * Overriding onInitializeAccessibilityEvent with an empty body skips the default filling of
     * the event from the view, so events raised by the password fields carry none of the field's
     * state.
     */
    private class NoOpAccessibilityDelegate : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) = Unit
    }

    private lateinit var changePasswordViewModel: ChangePasswordViewModel
    private lateinit var passwordStrengthStatusViewModel: PasswordStrengthStatusViewModel

    /**
     * Each of these getters looks its view up on every access; before onViewCreated or after the
     * view is destroyed, the cast of null throws, so they may only be read while the view exists.
     */
    private val oldPasswordEditText: MaterialEditText
        get() = view?.findViewById<MaterialEditText>(R.id.old_password) as MaterialEditText

    private val newPasswordEditText: MaterialEditText
        get() = view?.findViewById<MaterialEditText>(R.id.new_password) as MaterialEditText

    private val passwordChangeButton: MaterialButton
        get() = view?.findViewById<MaterialButton>(R.id.change_password_button) as MaterialButton

    private val passwordStrengthBar: PasswordStrengthBar
        get() = view?.findViewById<PasswordStrengthBar>(R.id.password_strength_bar) as PasswordStrengthBar

    private val passwordStrengthWarning: AppCompatTextView
        get() = view?.findViewById<AppCompatTextView>(R.id.password_strength_warning) as AppCompatTextView

    private val passwordStrengthSuggestion1: AppCompatTextView
        get() = view?.findViewById<AppCompatTextView>(R.id.password_strength_suggestion1) as AppCompatTextView

    private val passwordStrengthSuggestion2: AppCompatTextView
        get() = view?.findViewById<AppCompatTextView>(R.id.password_strength_suggestion2) as AppCompatTextView

    private val hibpEvents: AppCompatTextView
        get() = view?.findViewById<AppCompatTextView>(R.id.check_password_hibp_events) as AppCompatTextView

    private val hibpCheckingProgress: LinearLayout
        get() = view?.findViewById<LinearLayout>(R.id.hibp_checking_progress) as LinearLayout

    private val hibpInfo: AppCompatTextView
        get() = view?.findViewById<AppCompatTextView>(R.id.hibp_info) as AppCompatTextView

    private val hibpCheckingText: AppCompatTextView
        get() = view?.findViewById<AppCompatTextView>(R.id.hibp_checking_text) as AppCompatTextView

    private val actionBarTitle: AppCompatTextView
        get() = view?.findViewById<AppCompatTextView>(R.id.action_bar_title) as AppCompatTextView

    private val actionBarBackButton: AppCompatImageView
        get() = view?.findViewById<AppCompatImageView>(R.id.action_bar_back_button) as AppCompatImageView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back presses go to the presenter instead of popping the fragment; the presenter decides
        // whether to call closeScreen.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDestroy() {
        // Clears FLAG_SECURE even if applySecureWindowFlag never set it. The dialog helper is
        // checked first because initViews may never have run.
        clearSecureWindowFlag()
        if (::progressDialogBuilder.isInitialized) progressDialogBuilder.dismiss()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models are scoped to this fragment, so the stored texts and the last strength
        // value survive a configuration change.
        changePasswordViewModel = ViewModelProvider(this).get(ChangePasswordViewModel::class.java)
        passwordStrengthStatusViewModel =
            ViewModelProvider(this).get(PasswordStrengthStatusViewModel::class.java)
    }

    override fun initViews() {
        // Order matters here: the secure flag goes on before anything is shown, and the dialog
        // helper and field validators exist before the listeners that use them. bindViewModels
        // comes last because refilling the fields fires the text watchers it installs.
        lifecycleScope.launchWhenStarted {
            applySecureWindowFlag()
            initProgressDialogBuilder()
            setupActionBar()
            setAccessibilityDelegates()
            initPasswordManagers()
            setupButtonListeners()
            bindViewModels()
        }
    }

    override fun closeScreen() {
        lifecycleScope.launchWhenStarted {
            // Ends the whole host activity with RESULT_CANCELED, not just this fragment.
            activity?.apply {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun showSuccess() {
        lifecycleScope.launchWhenStarted {
            activity?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun showProgress() {
        // Unlike the other callbacks, this waits for RESUMED, so the dialog only opens while the
        // fragment is in the foreground.
        lifecycleScope.launchWhenResumed {
            progressDialogBuilder.show(requireContext())
        }
    }

    override fun hideProgress() {
        lifecycleScope.launchWhenStarted {
            progressDialogBuilder.dismiss()
        }
    }

    override fun clearPasswordFields() {
        lifecycleScope.launchWhenStarted {
            // setText(null) fires both watchers, which already push the cleared text into the view
            // models. The explicit resets below keep the stored values empty even if the watchers
            // skipped the update.
            oldPasswordEditText.setText(null)
            newPasswordEditText.setText(null)

            changePasswordViewModel.oldPassword = ""
            changePasswordViewModel.newPassword = ""
        }
    }

    override fun showOldPasswordError() {
        lifecycleScope.launchWhenStarted {
            // The message and check go to the old password field's validator; the check itself is
            // ChangePasswordValidator's.
            oldPasswordManager.validate(R.string.error_old_password) { ChangePasswordValidator(this@ChangePassword).isValid(it) }
        }
    }

    override fun showNewPasswordError() {
        lifecycleScope.launchWhenStarted {
            // The old password field's validator gets this message, and the check focuses that
            // field and returns false, so the validator always sees it as failing.
            oldPasswordManager.validate(R.string.error_old_passphrase) {
                oldPasswordEditText.requestFocus()
                false
            }
        }
    }

    override fun showPasswordError() {
        lifecycleScope.launchWhenStarted {
            showError(getString(R.string.password_change_failed))
        }
    }

    override fun showSecureStorageError() {
        lifecycleScope.launchWhenStarted {
            showError(getString(R.string.passphrase_change_failed))
        }
    }

    override fun showNetworkError() {
        lifecycleScope.launchWhenStarted {
            showError(getString(R.string.toast_internet_available))
        }
    }

    override fun showUnexpectedError() {
        lifecycleScope.launchWhenStarted {
            // The message goes to the old password field, and
            // ChangePasswordUnexpectedErrorPredicate decides the check.
            oldPasswordManager.validate(R.string.login_registration_unexpected_error) { ChangePasswordUnexpectedErrorPredicate(this@ChangePassword).isValid(it) }
        }
    }

    override fun showThrottled(secondsToUnblock: Int) {
        lifecycleScope.launchWhenStarted {
            // The wait is shown in minutes and seconds by formatAsMmSs, inside the throttling
            // message placed on the old password field.
            val message = getString(
                R.string.new_crypto_migration_security_token_throttled_mm_ss,
                secondsToUnblock.formatAsMmSs()
            )
            oldPasswordManager.validate(message) { ChangePasswordThrottlingErrorPredicate(this@ChangePassword).isValid(it) }
        }
    }

    override fun showBlocked() {
        lifecycleScope.launchWhenStarted {
            // Same focus-and-fail check as showNewPasswordError, but with the "try later" text for
            // a blocked account.
            oldPasswordManager.validate(R.string.new_crypto_migration_security_token_throttled_later) {
                oldPasswordEditText.requestFocus()
                false
            }
        }
    }

    override fun showError(message: String) {
        lifecycleScope.launchWhenStarted {
            // If the view is already gone, the message is dropped instead of throwing.
            view?.apply {
                SnackbarUtils.createRedSnackbar(context, this, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun showOtpError(encodedOldPasswordHex: String, encodedNewPasswordHex: String) {
        lifecycleScope.launchWhenStarted {
            // Hands the hex-encoded passwords on as navigation arguments to the two-factor code
            // screen, so that screen can resend them with the code.
            findNavController().navigate(
                    ChangePasswordDirections.actionChangePasswordToRequestTwoFactorCode(
                        encodedOldPasswordHex,
                        encodedNewPasswordHex
                    )
            )
        }
    }

    private fun initPasswordManagers() {
        oldPasswordManager = FieldValidator(oldPasswordEditText)
        newPasswordManager = FieldValidator(newPasswordEditText)
    }

    private fun initProgressDialogBuilder() {
        progressDialogBuilder = ProgressDialogHelper(
            getString(R.string.dialog_changing_password_title),
            getString(R.string.dialog_changing_password_message)
        )
    }

    private fun setupButtonListeners() {
        passwordChangeButton.setOnClickListener {

            // The && short-circuits: with an empty old field, the new field is not checked, so
            // only one error shows. Both passwords reach the presenter before the confirm call
            // that uses them.
            if (validateOldPassword() && validateNewPassword()) {
                presenter.onOldPasswordEntered(oldPasswordHexBytes)
                presenter.onNewPasswordEntered(newPasswordHexBytes)
                presenter.onConfirmButtonClicked()
            }
        }

        newPasswordEditText.setOnEditorActionListener { view, actionId, event ->
            if (event != null && event.action != KeyEvent.ACTION_DOWN) {
                return@setOnEditorActionListener false
            }

            // An id of 0 is what a hardware Enter key reports.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == 0) {

                // The button is enabled only after a strength score of 3 or more, or after a
                // breach check that did not fail. Enter therefore submits nothing while the
                // password is too weak.
                if (passwordChangeButton.isEnabled) {
                    view.clearFocus()
                    passwordChangeButton.performClick()
                    return@setOnEditorActionListener true
                }
            }
            false
        }
    }

    private fun bindViewModels() {
        passwordStrengthBar.visibility = View.VISIBLE
        // The strength LiveData keeps its last value, so after recreation the observer redraws the
        // bar and feedback without a new estimate.
        passwordStrengthStatusViewModel.passwordStrength.observe(this) {
            onPasswordStrengthChanged(it)
        }
        newPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit cancels a running breach check, since its result would belong to the
                // old text.
                passwordStrengthStatusViewModel.cancelPasswordBreachChecking()
                val newPassword = s.toString()
                if (newPassword != changePasswordViewModel.newPassword) {
                    passwordStrengthStatusViewModel.setPassword(newPassword)
                    changePasswordViewModel.newPassword = newPassword
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        oldPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val oldPassword = s.toString()
                // Every edit of the old password goes to the strength view model as a one-element
                // list through setSanitizedInput.
                passwordStrengthStatusViewModel.setSanitizedInput(listOf(oldPassword))
                changePasswordViewModel.oldPassword = oldPassword
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        oldPasswordEditText.setText(changePasswordViewModel.oldPassword)
        newPasswordEditText.setText(changePasswordViewModel.newPassword)
    }

    private fun onPasswordStrengthChanged(strength: Strength?) {
        strength?.let {
            // The button is disabled first and turned back on only for a score of 3 or more.
            // Example: score 2 keeps it disabled and shows the warning and suggestions; score 3
            // enables it, hides the feedback and offers the breach check link.
            passwordChangeButton.isEnabled = false
            setStrengthBar(strength)
            if (strength.score >= 3) {
                passwordChangeButton.isEnabled = true
                hidePasswordStrengthFeedback()
                showHibpResult(strength)
                hibpInfo.visibility = View.GONE
            } else {
                showStrengthFeedback(strength)
            }
        }
    }

    private fun setStrengthBar(strength: Strength) {
        passwordStrengthBar.setStrength(strength)
    }

    /**
     * result > 0 is treated as found in breaches, 0 as not found, and a negative value as a failed
     * check.
     */
    private fun onBreachCheckResult(result: Int, strength: Strength) {
        hibpEvents.visibility = View.GONE
        hibpCheckingProgress.visibility = View.GONE
        hibpInfo.visibility = View.VISIBLE
        // The info link is shown with any result, but the error branch hides it again.
        hibpInfo.setOnClickListener(::openPasswordCheckInfo)
        if (result > 0) {
            passwordStrengthSuggestion1.text = ""
            passwordStrengthSuggestion1.visibility = View.GONE
            passwordStrengthSuggestion2.text = ""
            passwordStrengthSuggestion2.visibility = View.GONE
            passwordStrengthWarning.text = getBreachedMessage()
            passwordStrengthWarning.visibility = View.VISIBLE
            // This changes the Strength object the observer received, so anything else holding
            // that object also sees score 0. The bar drops to its lowest level and the button
            // stays disabled until the text changes.
            strength.score = 0
            passwordStrengthBar.setStrength(strength)
            passwordChangeButton.isEnabled = false
            AnalyticsTracker.getInstance().trackPasswordBreachCheck(AnalyticsEvents.PasswordBreachResult.YES)
        } else if (result == 0) {
            passwordStrengthWarning.text = ""
            passwordStrengthWarning.visibility = View.GONE
            passwordStrengthSuggestion1.text = getNotPwnedMessage()
            passwordStrengthSuggestion1.visibility = View.VISIBLE
            passwordStrengthSuggestion2.text = ""
            passwordStrengthSuggestion2.visibility = View.GONE
            passwordChangeButton.isEnabled = true
            AnalyticsTracker.getInstance().trackPasswordBreachCheck(AnalyticsEvents.PasswordBreachResult.NO)
        } else {
            // A failed check shows the link again so the user can retry, and still enables the
            // button: the failure does not block the change.
            showHibpResult(strength)
            passwordStrengthWarning.text = getString(R.string.hibp_checking_something_went_wrong)
            passwordStrengthWarning.visibility = View.VISIBLE
            passwordStrengthSuggestion1.text = ""
            passwordStrengthSuggestion1.visibility = View.GONE
            passwordStrengthSuggestion2.text = ""
            passwordStrengthSuggestion2.visibility = View.GONE
            hibpInfo.visibility = View.GONE
            passwordChangeButton.isEnabled = true
        }
    }

    private fun showHibpResult(strength: Strength) {
        hibpCheckingProgress.visibility = View.GONE
        hibpEvents.visibility = View.VISIBLE
        // The click handler keeps the strength value from when the link was shown, and passes it
        // to onBreachCheckResult when the result arrives.
        hibpEvents.setOnClickListener { v ->
            passwordChangeButton.isEnabled = false
            hidePasswordStrengthFeedback()
            showHibpCheckingProgress()
            startBreachCheck(object : (Int) -> Unit {
                override fun invoke(result: Int) {
                    onBreachCheckResult(result, strength)
                }
            })
        }
    }

    private fun openPasswordCheckInfo(v: View) {
        val infoUrl = getString(R.string.how_we_check_passwords)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(infoUrl))
        val packageManager = activity?.packageManager
        // Without an app that can open the address, the dialog shows the address itself instead.
        if (packageManager != null && intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            showBrowserErrorDialog(infoUrl)
        }
    }

    private fun showBrowserErrorDialog(uri: String) {
        AlertDialog.Builder(context)
            .setTitle(R.string.message_could_not_open_browser)
            .setMessage(uri)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun startBreachCheck(result: (result: Int) -> Unit) {
        // Reads the field at the moment of the click, so the check covers the current text, not
        // the text that was scored.
        passwordStrengthStatusViewModel.startPasswordBreachChecking(newPasswordEditText.text.toString(), result)
    }

    private fun showStrengthFeedback(strength: Strength) {
        // An empty password clears both the feedback and the breach check views, so an emptied
        // field shows nothing.
        if (strength.password.isNotEmpty()) {
            hideHibpViews()
            // Feedback is always fetched in English, which is what lets sanitizeWarning match the
            // literal word.
            var warningText = strength.feedback.getWarning(Locale.ENGLISH)
            if (presenter.hasPassword()) {
                warningText = sanitizeWarning(warningText)
            }
            showPasswordWarning(warningText)
            showPasswordSuggestions(strength.feedback.getSuggestions(Locale.ENGLISH))
        } else {
            hidePasswordStrengthFeedback()
            hideHibpViews()
        }
    }

    private fun showPasswordWarning(warning: String) {
        if (warning.isNotEmpty()) {
            passwordStrengthWarning.text = warning
            passwordStrengthWarning.visibility = View.VISIBLE
        } else {
            passwordStrengthWarning.visibility = View.GONE
        }
    }

    private fun sanitizeWarning(warning: String): String {
        // The match ignores case but the replacement is lower case. Example: "Passwords are weak"
        // becomes "passphrases are weak".
        return warning.replace("password", "passphrase", ignoreCase = true)
    }

    private fun showPasswordSuggestions(suggestions: List<String>) {
        // At most two suggestions are shown; with three, the third is dropped.
        if (suggestions.isNotEmpty()) {
            passwordStrengthSuggestion1.text = suggestions[0]
            passwordStrengthSuggestion1.visibility = View.VISIBLE
            if (suggestions.size > 1) {
                passwordStrengthSuggestion2.text = suggestions[1]
                passwordStrengthSuggestion2.visibility = View.VISIBLE
            } else {
                passwordStrengthSuggestion2.visibility = View.GONE
            }
        } else {
            passwordStrengthSuggestion1.visibility = View.GONE
            passwordStrengthSuggestion2.visibility = View.GONE
        }
    }

    private fun hidePasswordStrengthFeedback() {
        passwordStrengthWarning.visibility = View.GONE
        passwordStrengthSuggestion1.visibility = View.GONE
        passwordStrengthSuggestion2.visibility = View.GONE
    }

    private fun hideHibpViews() {
        hibpEvents.visibility = View.GONE
        hibpCheckingProgress.visibility = View.GONE
        hibpInfo.visibility = View.GONE
    }

    private fun showHibpCheckingProgress() {
        hibpEvents.visibility = View.GONE
        hibpCheckingProgress.visibility = View.VISIBLE
    }

    private fun getNotPwnedMessage(): String {
        // presenter.hasPassword() picks the passphrase wording, the same test that switches
        // sanitizeWarning on.
        return if (presenter.hasPassword()) getString(R.string.passphrase_is_not_pwned_message)
        else getString(R.string.password_is_not_pwned_message)
    }

    private fun getBreachedMessage(): String {
        return if (presenter.hasPassword()) getString(R.string.passphrase_was_breached_message)
        else getString(R.string.password_was_breached_message)
    }

    override fun showSecureStorageHint() {
        // Relabels every visible text, and the progress dialog, with passphrase wording in place
        // of the password defaults set in initViews.
        lifecycleScope.launchWhenStarted {
            setActionBarTitle(getString(R.string.change_master_passphrase_title))
            setOldPasswordLabel(getString(R.string.old_passphrase))
            setNewPasswordLabel(getString(R.string.new_passphrase))
            setChangeButtonText(getString(R.string.change_passphrase_btn))
            setPasswordStrengthLabel(getString(R.string.passphrase_strength_bar_label))
            setHibpEventsText(getString(R.string.check_if_passphrase_was_exposed_in_data_breaches))
            setHibpCheckingText(getString(R.string.checking_if_passphrase_was_compromised))
            setProgressDialogTitle(getString(R.string.dialog_changing_passphrase_title))
            setProgressDialogMessage(getString(R.string.dialog_changing_passphrase_message))
        }
    }

    /**
     * Re-encodes on every read and returns a new array, and the presenter takes that array over.
     */
    private val newPasswordHexBytes: ByteArray
        get() = editableToHexBytes(newPasswordEditText.text)

    private val oldPasswordHexBytes: ByteArray
        get() = editableToHexBytes(oldPasswordEditText.text)

    private fun setupActionBar() {
        setActionBarTitle(getString(R.string.change_master_password_title))
        // The toolbar back arrow goes through the same presenter path as the system back button.
        actionBarBackButton.setOnClickListener(::onNavigateUpClicked)
    }

    private fun setAccessibilityDelegates() {
        // One instance serves both fields; it holds no state.
        val noOpAccessibilityDelegate = NoOpAccessibilityDelegate()
        oldPasswordEditText.accessibilityDelegate = noOpAccessibilityDelegate
        newPasswordEditText.accessibilityDelegate = noOpAccessibilityDelegate
    }

    private fun onNavigateUpClicked(v: View) {
        presenter.onBackPressed()
    }

    private fun validateOldPassword(): Boolean {
        // Shows the required-field error on the old field when ChangePasswordStaticPredicate
        // rejects its text.
        return oldPasswordManager.validate(R.string.required_field) { ChangePasswordStaticPredicate.instance.isValid(it) }
    }

    private fun validateNewPassword(): Boolean {
        return newPasswordManager.validate(R.string.required_field) { ChangePasswordStaticPredicate.instance.isValid(it) }
    }

    private fun setActionBarTitle(title: String?) {
        actionBarTitle.text = title
    }

    private fun setHibpEventsText(text: String) {
        hibpEvents.text = text
    }

    private fun setPasswordStrengthLabel(stringName: String) {
        passwordStrengthBar.setPassStrengthLabel(stringName)
    }

    private fun setChangeButtonText(stringName: String) {
        passwordChangeButton.text = stringName
    }

    private fun setNewPasswordLabel(stringName: String) {
        newPasswordEditText.setFloatingLabelText(stringName)
        newPasswordEditText.hint = stringName
    }

    private fun setOldPasswordLabel(stringName: String) {
        oldPasswordEditText.setFloatingLabelText(stringName)
        oldPasswordEditText.hint = stringName
    }

    private fun setHibpCheckingText(text: String) {
        hibpCheckingText.text = text
    }

    private fun setProgressDialogMessage(message: String) {
        progressDialogBuilder.setMessage(message)
    }

    private fun setProgressDialogTitle(title: String) {
        progressDialogBuilder.setTitle(title)
    }

    // Encodes the entered text as hex bytes, wiping the intermediate buffers.
    private fun editableToHexBytes(editable: Editable?): ByteArray {
        // A missing text gives an empty array instead of failing.
        if (editable == null) return ByteArray(0)
        val chars = CharArray(editable.length)
        // Copying into a CharArray avoids making a String, which could not be wiped afterwards.
        editable.getChars(0, editable.length, chars, 0)
        val bytes = CryptoUtils.charsToBytes(chars)
        Arrays.fill(chars, '\u0000')
        val hexChars = CryptoUtils.bytesToHexChars(bytes)
        Arrays.fill(bytes, 0.toByte())
        // The hex chars are zeroed only after the final array exists. The returned array itself is
        // not wiped here; it goes to the presenter as it is.
        return CryptoUtils.charsToBytes(hexChars)
            .also { Arrays.fill(hexChars, '\u0000') }
    }

    private fun applySecureWindowFlag() {
        // FLAG_SECURE on the activity window keeps its content out of screenshots and non-secure
        // displays. It applies to the whole activity until onDestroy clears it, and only when the
        // app setting is on.
        if (AppSettings.getInstance().isSecureWindowEnabled) {
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    private fun clearSecureWindowFlag() {
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
