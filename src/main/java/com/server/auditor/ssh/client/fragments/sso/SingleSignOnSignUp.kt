/*
 * Provides the screen where a user sets an encryption passphrase after single sign-on sign-up, as
 * a passive view driven by SingleSignOnSignUpPresenter. Each keystroke in the passphrase field
 * goes to the presenter, which calls back into the setters here to update the strength bar,
 * suggestions, warnings, the breach-check controls and the continue button. Nearly every view
 * method wraps its work in a lifecycleScope launchWhenCreated or launchWhenResumed block, so calls
 * that arrive before that state are held until it is reached. The presenter must call initView
 * before showProgress or hideProgress, because only initView creates the progress dialog helper.
 * Click, editor and dialog listeners are separate classes that route back through the static
 * functions at the end of the file.
 */
package com.server.auditor.ssh.client.fragments.sso

import android.animation.LayoutTransition
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.nulabinc.zxcvbn.Strength
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.binding.SingleSignOnSignUpBinding
import com.server.auditor.ssh.client.contracts.auth.SignUpView
import com.server.auditor.ssh.client.presenters.auth.sso.SingleSignOnSignUpPresenter
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogHelper
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Implements SignUpView so the presenter can drive the UI without holding a reference to any
 * widget.
 */
class SingleSignOnSignUp : MvpAppCompatFragment(), SignUpView {

    /**
     * Non-null only from onCreateView until onDestroyView; the binding getter throws
     * IllegalStateException outside that window.
     */
    private var _binding: SingleSignOnSignUpBinding? = null
    private val binding: SingleSignOnSignUpBinding
        get() = _binding ?: throw IllegalStateException()

    private val args: SingleSignOnSignUpArgs by navArgs()

    /**
     * The presenter is built through moxyPresenter from the navigation arguments, so email, token,
     * auth type, feature type and the sync flag are fixed for this screen.
     */
    private val presenter by moxyPresenter {
        SingleSignOnSignUpPresenter(
            args.emailKey,
            args.firebaseTokenKey,
            args.authType,
            args.featureType,
            args.needSyncKeysAndPasswords
        )
    }
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private lateinit var progressDialogBuilder: ProgressDialogHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as lifecycle owner, so the dispatcher only
        // calls it while the fragment is started, and back presses go to the presenter instead of
        // popping the back stack.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = SingleSignOnSignUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        // Removes the callback added in onAttach, so a later attach does not leave two callbacks
        // calling the presenter.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Clears FLAG_SECURE whether or not applySecureFlag set it, so the host window loses
        // screen protection once this screen is destroyed.
        clearWindowSecureFlag()
        // The isInitialized check is needed because progressDialogBuilder is only assigned in
        // initView; if the fragment dies first, reading it would throw.
        if (::progressDialogBuilder.isInitialized && progressDialogBuilder.isShowing()) {
            progressDialogBuilder.dismiss()
        }
        super.onDestroy()
    }

    override fun setSecondSuggestion(text: String) {
        lifecycleScope.launchWhenCreated {
            updateSecondSuggestionVisibility(true)
            // The text is compared first, so a repeated suggestion does not reassign the same text
            // to the view.
            if (binding.passphraseStrengthSection.passwordStrengthSuggestion2.text.toString() !=
                text
            ) {
                binding.passphraseStrengthSection.passwordStrengthSuggestion2.text = text
            }
        }
    }

    override fun updateSecondSuggestionVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            binding.passphraseStrengthSection.passwordStrengthSuggestion2.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setFirstSuggestion(text: String) {
        lifecycleScope.launchWhenCreated {
            // Showing the view comes before the text check, so the suggestion becomes visible even
            // when its text is unchanged.
            updateFirstSuggestionVisibility(true)
            if (binding.passphraseStrengthSection.passwordStrengthSuggestion1.text.toString() !=
                text
            ) {
                binding.passphraseStrengthSection.passwordStrengthSuggestion1.text = text
            }
        }
    }

    override fun updateFirstSuggestionVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            binding.passphraseStrengthSection.passwordStrengthSuggestion1.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun updatePasswordStrengthScore(score: Strength) {
        lifecycleScope.launchWhenCreated {
            binding.passphraseStrengthSection.passStrengthBar.setStrength(score)
        }
    }

    override fun setPasswordWarning(text: String) {
        lifecycleScope.launchWhenCreated {
            updatePasswordWarningVisibility(true)
            // The same compare-then-set rule as the suggestions: the warning is always made
            // visible, but its text is only assigned when it differs.
            if (binding.passphraseStrengthSection.passwordStrengthWarning.text.toString() != text) {
                binding.passphraseStrengthSection.passwordStrengthWarning.text = text
            }
        }
    }

    override fun updatePasswordWarningVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            binding.passphraseStrengthSection.passwordStrengthWarning.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setContinueButtonEnabled(isEnabled: Boolean) {
        lifecycleScope.launchWhenCreated {
            binding.continueButton.isEnabled = isEnabled
        }
    }

    /**
     * Order matters here: initListeners must run before the user types, and initProgressDialog
     * must run before any showProgress or hideProgress call.
     */
    override fun initView() {
        lifecycleScope.launchWhenCreated {
            applySecureFlag()
            enableLayoutTransition()
            initListeners()
            initProgressDialog()
            initPassStrengthBar()
            requestFocusForPasswordField()
        }
    }

    override fun navigateUp() {
        lifecycleScope.launchWhenCreated {
            findNavController().navigateUp()
        }
    }

    override fun navigateToProTrialAccountSuccessfullyRegisteredScreen() {
        lifecycleScope.launchWhenCreated {
            val action = SingleSignOnSignUpDirections.actionSingleSignOnSignUpToProTrialAccountSuccessfullyRegisteredScreen()
            findNavController().navigate(action)
        }
    }

    override fun showUnexpectedError() {
        lifecycleScope.launchWhenCreated {
            val warningMessage = getString(R.string.login_registration_unexpected_error)
            showErrorMessage(warningMessage)
        }
    }

    override fun showNetworkError() {
        lifecycleScope.launchWhenCreated {
            val warningMessage = getString(R.string.toast_internet_available)
            showErrorMessage(warningMessage)
        }
    }

    override fun showInvalidPassphraseError(message: String) {
        lifecycleScope.launchWhenCreated {
            showPassphraseError(message)
        }
    }

    override fun initActionBar() {
        lifecycleScope.launchWhenCreated {
            // Tablets get the full passphrase title and other devices the short one, chosen by the
            // isTablet boolean resource.
            binding.actionBar.title.text = if (resources.getBoolean(R.bool.isTablet))
                getString(R.string.set_encryption_passphrase_title) else
                getString(R.string.set_encryption_passphrase_short_title)
        }
    }

    override fun showErrorMessage(message: String) {
        // Waits until resumed and then checks view, so no snackbar is shown while the fragment has
        // no view.
        lifecycleScope.launchWhenResumed {
            view?.let {
                SnackbarUtils.createRedSnackbar(
                    it.context,
                    it,
                    message,
                    Snackbar.LENGTH_LONG,
                ).show()
            }
        }
    }

    override fun showPassphraseError(message:String) {
        lifecycleScope.launchWhenResumed {
            binding.passphraseInputField.error = message
        }
    }

    override fun showProgress() {
        lifecycleScope.launchWhenCreated {
            if (!progressDialogBuilder.isShowing()) {
                // context may be null here; it is passed through to ProgressDialogHelper as is.
                progressDialogBuilder.show(context)
            }
        }
    }

    override fun setInputEnabled(isEnabled: Boolean) {
        lifecycleScope.launchWhenCreated {
            binding.passphraseInputField.isEnabled = isEnabled
        }
    }

    override fun setHibpCheckInfoVisible(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            binding.passphraseStrengthSection.hibpInfo.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun openHowDoWeKnowLink() {
        lifecycleScope.launchWhenResumed {
            val howWeKnowLink = getString(R.string.how_we_check_passwords)
            val howWeKnowLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(howWeKnowLink))
            // If no app on the device can handle the link, a dialog shows the link text instead,
            // so the user can still see where it points.
            if (howWeKnowLinkIntent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(howWeKnowLinkIntent)
            } else {
                AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.message_could_not_open_browser)
                    .setMessage(howWeKnowLink)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    override fun showThrottlingError(statusCode: Int?) {
        lifecycleScope.launchWhenCreated {
            // statusCode may be null, and it is passed unchanged to buildThrottledDialog; the OK
            // button uses the shared dismiss listener.
            AlertDialog.Builder(activity).run {
                ConfirmDialogFactory(this)
                    .buildThrottledDialog(statusCode)
                    .setPositiveButton(R.string.ok, onDialogDismiss)
                    .show()
            }
        }
    }

    override fun finishFlowWithResult(resultCode: Int) {
        lifecycleScope.launchWhenCreated {
            // Sets the result on the host activity and finishes it, which closes the whole
            // activity rather than popping only this screen.
            requireActivity().apply {
                setResult(resultCode)
                finish()
            }
        }
    }

    override fun showHibpCheckingSuggestion() {
        lifecycleScope.launchWhenCreated {
            setHibpCheckButtonVisible(true)
            // The click listener is attached here rather than in initListeners, so the
            // breach-check button only responds once the presenter has asked to show it.
            binding.passphraseStrengthSection.checkPasswordHibpEvents.setOnClickListener(onHibpCheckingClickListener)
        }
    }

    private fun setPassphraseStrengthLabel(text: String) {
        binding.passphraseStrengthSection.passStrengthBar.setPassStrengthLabel(text)
    }

    override fun setHibpCheckButtonVisible(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            binding.passphraseStrengthSection.checkPasswordHibpEvents.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setHibpCheckProgressVisible(isVisible: Boolean) {
        lifecycleScope.launchWhenCreated {
            binding.passphraseStrengthSection.hibpCheckingProgress.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launchWhenResumed {
            if (progressDialogBuilder.isShowing()) {
                progressDialogBuilder.dismiss()
            }
        }
    }

    private fun enableLayoutTransition() {
        // Animates size changes as the suggestion, warning and breach-check views toggle between
        // VISIBLE and GONE.
        binding.singleSignOnSignUpLayout.layoutTransition.enableTransitionType(
            LayoutTransition.CHANGING
        )
    }

    private fun initListeners() {
        binding.passphraseInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            // Only afterTextChanged forwards the text; the presenter receives the Editable itself,
            // not a copy of the text.
            override fun afterTextChanged(password: Editable) {
                presenter.onPasswordTextChanged(password)
            }
        })
        binding.actionBar.navigationButton.setOnClickListener(onNavigationClickListener)
        binding.continueButton.setOnClickListener(onContinueClickListener)
        binding.passphraseStrengthSection.hibpInfo.setOnClickListener(onHowDoWeKnowClickListener)
        initEditorActionListener()
    }

    private fun initEditorActionListener() {
        // Launched as its own coroutine inside the one started by initView, so the editor listener
        // is attached once the fragment is at least created.
        lifecycleScope.launchWhenCreated {
            // Submits the passphrase on IME "done" or enter while the continue button is enabled
            binding.passphraseInputField.setOnEditorActionListener(SignUpEditorActionListener(this@SingleSignOnSignUp))
        }
    }

    private fun setCheckingCompromisedText() {
        binding.passphraseStrengthSection.checkingCompromisedText.text = getString(R.string.checking_if_passphrase_was_compromised)
    }

    private fun setExposedText() {
        binding.passphraseStrengthSection.checkPasswordHibpEvents.text = getString(R.string.check_if_passphrase_was_exposed_in_data_breaches)
    }

    /**
     * Makes the strength bar visible and fills in its label and the two breach-check texts before
     * the first keystroke arrives.
     */
    private fun initPassStrengthBar() {
        showStrengthBar()
        val descriptionText = getString(R.string.passphrase_strength_bar_label)
        setPassphraseStrengthLabel(descriptionText)
        setExposedText()
        setCheckingCompromisedText()
    }

    private fun requestFocusForPasswordField() {
        lifecycleScope.launchWhenCreated {
            // Focus goes to the input layout, and SHOW_IMPLICIT asks for the soft keyboard without
            // forcing it.
            binding.passphraseInputLayout.requestFocus()
            val imm = requireActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.showSoftInput(binding.passphraseInputLayout, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun showStrengthBar() {
        binding.passphraseStrengthSection.passStrengthBar.visibility = View.VISIBLE
    }

    private fun initProgressDialog() {
        // Created once per initView call; any dialog already showing from an earlier helper is no
        // longer tracked.
        progressDialogBuilder = ProgressDialogHelper(
            resources.getString(R.string.progressdialog_login)
        )
    }

    private fun applySecureFlag() {
        val appSettings = AppSettings.getInstance()
        // FLAG_SECURE is only set when the screen security setting is on; when it is off, the
        // window flags are left as they are.
        if (appSettings.isScreenSecurityEnabled()) {
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    private fun clearWindowSecureFlag() {
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Field initializers run when the fragment is constructed, so these listeners exist before
     * onAttach; each one holds a reference to this fragment.
     */
    private val onNavigationClickListener = SignUpNavigationClickListener(this)
    private val onContinueClickListener = SignUpContinueClickListener(this)
    private val onHowDoWeKnowClickListener = SignUpShowPasswordClickListener(this)

    /**
     * Unlike the other listeners, this one uses a shared INSTANCE and holds no reference to the
     * fragment.
     */
    private val onDialogDismiss = SignUpDismissListener.INSTANCE
    private val onHibpCheckingClickListener = SignUpClickListener(this)

    /** What the screen's listener classes call. */
    companion object {
        // The on-screen navigation button takes the same path as the system back button: both call
        // presenter.onBackPressed.
        @JvmStatic
        fun onNavigationClick(fragment: SingleSignOnSignUp, view: View) = fragment.presenter.onBackPressed()

        @JvmStatic
        fun onContinueClick(fragment: SingleSignOnSignUp, view: View) {
            // The field is switched back to masked input before submitting, so the passphrase is
            // hidden while the presenter processes it.
            fragment.binding.passphraseInputField.transformationMethod = PasswordTransformationMethod()
            fragment.presenter.onContinueButtonClicked()
        }

        @JvmStatic
        fun onShowPasswordClick(fragment: SingleSignOnSignUp, view: View) = fragment.presenter.onHowDoWeKnowButtonClicked()
    }

    object SignUpClickHandler {
        @JvmStatic
        fun onHibpCheckingClickListener(fragment: SingleSignOnSignUp, view: View) = fragment.presenter.onHibpCheckButtonClicked()
    }

    object SignUpDialogDismiss {
        @JvmStatic
        fun onDialogDismiss(dialog: DialogInterface, which: Int) {
            // cancel is called before dismiss, so the dialog's cancel handling runs before it
            // closes.
            dialog.cancel()
            dialog.dismiss()
        }
    }

    object SignUpEditorAction {
        @JvmStatic
        fun onEditorAction(fragment: SingleSignOnSignUp, view: TextView, actionId: Int, event: KeyEvent?): Boolean =
            if (event != null && event.action != KeyEvent.ACTION_DOWN) {
                false
            } else if (actionId != EditorInfo.IME_ACTION_DONE &&
                actionId != EditorInfo.IME_NULL ||
                !fragment.binding.continueButton.isEnabled
            ) {
                false
            } else {
                // Same steps as onContinueClick: mask the passphrase first, then ask the presenter
                // to continue.
                fragment.binding.passphraseInputField.transformationMethod = PasswordTransformationMethod()
                fragment.presenter.onContinueButtonClicked()
                true
            }
    }

}
