/*
 * Runs the account-creation step of a team trial opened through sharing: the user types an email
 * and a password, and each change goes to the presenter. The presenter pushes back password
 * strength, suggestions, warnings, hibp state and the result of account creation. Every view-side
 * update runs in a lifecycle coroutine, so calls that arrive before the fragment is started wait
 * rather than touch a missing view. Continue goes to the presenter, then to showCreatingAccount
 * for a SafetyNet reCAPTCHA token, then back to the presenter, and ends in createAccount, which
 * navigates to the loading screen with the collected data.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.valmenex.terminal.utils.log.ErrorLogger
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetClient
import com.google.android.material.snackbar.Snackbar
import com.nulabinc.zxcvbn.Strength
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.binding.CreateTeamTrialAccountBinding
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialView
import com.server.auditor.ssh.client.presenters.teamtrial.CreateTeamTrialAccountPresenter
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.utils.SnackbarUtils
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateTeamTrialAccount : MvpAppCompatFragment(), CreateTeamTrialView {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, so it is null before
     * inflation and after the view is torn down.
     */
    private var _binding: CreateTeamTrialAccountBinding? = null
    /**
     * Any access outside that window throws IllegalStateException, so UI methods must not run
     * while the view is absent.
     */
    private val binding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Supplies the sharing key, group id, group and team name keys, and the existing-group flag
     * that the presenter factory below reads.
     */
    private val navArgs: CreateTeamTrialAccountArgs by navArgs()

    /**
     * Assigned in onAttach and removed in onDetach, so onAttach must run first or the lateinit
     * access in onDetach throws.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * The factory runs only when moxy first needs the presenter, and it reads navigation
     * arguments, so those arguments must already be on the fragment.
     */
    private val presenter: CreateTeamTrialAccountPresenter by moxyPresenter {
        CreateTeamTrialAccountPresenter(
            navArgs.sharingKey,
            navArgs.sharingGroupId,
            navArgs.groupNameKey,
            navArgs.teamNameKey,
            navArgs.isExistingGroupForHost
        )
    }

    /**
     * Undoes applySecureWindowFlag when the fragment detaches, so other screens in the same
     * activity can be captured again.
     */
    private fun clearSecureWindowFlag() {
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Sets FLAG_SECURE only when the app setting enables secure screens; otherwise the window
     * flags are left unchanged.
     */
    private fun applySecureWindowFlag() = AppSettings.getInstance().run {
        if (isSecureScreenEnabled()) {
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    /**
     * The button does not check input itself; the presenter decides whether to proceed, and it
     * toggles the button through setSubmitEnabled.
     */
    private fun bindContinueButton() {
        binding.continueButton.apply {
            setOnClickListener {
                presenter.onCreateAccountButtonClicked()
            }
        }
    }

    private fun setupViews() {
        setupLoginWatcher()
        setupPasswordWatcher()
        bindContinueButton()
    }

    /**
     * Sends the whole current text after every edit; a null Editable is sent as an empty string.
     */
    private fun setupLoginWatcher() {
        binding.loginEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onEmailChanged(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Turns the typed password into bytes without creating a String, wiping each temporary buffer
     * once it is used. The characters are copied to a CharArray and converted to bytes, then the
     * bytes to hex characters, then those characters back to bytes. The presenter gets that final
     * array and it is not wiped here, so the presenter owns it. A null Editable sends nothing.
     */
    private fun setupPasswordWatcher() {
        binding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {

                    val passCarr = CharArray(s.length)
                    s.getChars(0, s.length, passCarr, 0)
                    val bytes = CryptoUtils.charsToBytes(passCarr)
                    passCarr.fill('\u0000')

                    val passwordChars = CryptoUtils.bytesToHexChars(bytes)
                    bytes.fill(0)

                    val newBytes = CryptoUtils.charsToBytes(passwordChars)
                    passwordChars.fill('\u0000')

                    presenter.onAccountPasswordEntered(newBytes)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * The toolbar back arrow and the system back callback both go to presenter.onBackPressed, so
     * the presenter controls leaving in both cases.
     */
    private fun setupToolbar() {
        binding.actionBar.title.text = getString(R.string.create_an_account)
        binding.actionBar.backButton.setOnClickListener {
            presenter.onBackPressed()
        }
    }

    private fun setPasswordStrengthBarVisible(visible: Boolean) {
        binding.passwordStrengthSection.passStrengthBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Uses launchWhenCreated and not launchWhenStarted, and showErrorSnackBar launches again, so
     * the snackbar appears once the fragment is created and its view exists.
     */
    override fun showReCaptchaError() {
        lifecycleScope.launchWhenCreated {
            showErrorSnackBar(getString(R.string.login_registration_unexpected_error))
        }
    }

    /**
     * Fills only the first suggestion slot and leaves the second slot as it is.
     */
    override fun showSuggestion(suggestion: String) {
        lifecycleScope.launchWhenStarted {
            if (binding.passwordStrengthSection.passwordStrengthSuggestion1.visibility != View.VISIBLE)
                binding.passwordStrengthSection.passwordStrengthSuggestion1.visibility = View.VISIBLE
            binding.passwordStrengthSection.passwordStrengthSuggestion1.text = suggestion
        }
    }

    /**
     * Shows at most two suggestions, and any past the second are ignored. For ["a"], slot one
     * shows "a" and slot two is hidden; for an empty list, both slots are hidden.
     */
    override fun showSuggestions(suggestions: List<String>) {
        lifecycleScope.launchWhenStarted {
            if (suggestions.isNotEmpty()) {
                binding.passwordStrengthSection.passwordStrengthSuggestion1.text = suggestions[0]
                binding.passwordStrengthSection.passwordStrengthSuggestion1.visibility = View.VISIBLE
                if (suggestions.size > 1) {
                    binding.passwordStrengthSection.passwordStrengthSuggestion2.text = suggestions[1]
                    binding.passwordStrengthSection.passwordStrengthSuggestion2.visibility = View.VISIBLE
                } else {
                    binding.passwordStrengthSection.passwordStrengthSuggestion2.visibility = View.GONE
                }
            } else {
                binding.passwordStrengthSection.passwordStrengthSuggestion1.visibility = View.GONE
                binding.passwordStrengthSection.passwordStrengthSuggestion2.visibility = View.GONE
            }
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        lifecycleScope.launchWhenStarted {
            binding.continueButton.isEnabled = enabled
        }
    }

    override fun hideHibpInfo() {
        lifecycleScope.launchWhenStarted {
            binding.passwordStrengthSection.hibpInfo.visibility = View.GONE
        }
    }

    /**
     * The password arrives already encoded from the presenter and is stored in encodedAccountPass.
     * Navigation starts only once the fragment is started, so a result that arrives while it is
     * stopped is delivered on return.
     */
    override fun createAccount(
        sharingType: String,
        sharingGroupId: Long,
        sharingGroupName: String,
        teamName: String,
        accountPass: String,
        accountEmail: String,
        isExistingGroupForHost: Boolean,
        reCaptchaToken: String
    ) {
        lifecycleScope.launchWhenStarted {
            CreateTeamTrialAccountDirections.actionToCreateTeamTrialLoading(
                CreateTeamTrialSharingData(
                    sharingType = sharingType,
                    sharingGroupId = sharingGroupId,
                    sharingGroupName = sharingGroupName,
                    teamName = teamName,
                    encodedAccountPass = accountPass,
                    accountEmail = accountEmail,
                    isExistingGroupForHost = isExistingGroupForHost,
                    reCaptchaToken = reCaptchaToken
                )
            ).also { findNavController().navigate(it) }
        }
    }

    /**
     * If the login watcher is already registered, setText triggers it, so the presenter receives
     * onEmailChanged with this same value.
     */
    override fun setEmail(email: String) {
        lifecycleScope.launchWhenStarted {
            binding.loginEditText.setText(email)
        }
    }

    /**
     * Hides the second suggestion slot, not the passwordStrengthWarning view.
     */
    override fun hideWarning() {
        lifecycleScope.launchWhenStarted {
            binding.passwordStrengthSection.passwordStrengthSuggestion2.visibility = View.GONE
        }
    }

    /**
     * Writes the text only when it differs from the text shown, which avoids resetting the view on
     * repeated identical messages.
     */
    override fun showErrorMessage(warning: String) {
        lifecycleScope.launchWhenStarted {
            if (binding.passwordStrengthSection.passwordStrengthWarning.visibility != View.VISIBLE)
                binding.passwordStrengthSection.passwordStrengthWarning.visibility = View.VISIBLE
            if (binding.passwordStrengthSection.passwordStrengthWarning.text.toString() != warning)
                binding.passwordStrengthSection.passwordStrengthWarning.text = warning
        }
    }

    /**
     * Paired with hideHibpWarning, which hides the same progress view.
     */
    override fun showHibpProcessing() {
        lifecycleScope.launchWhenStarted {
            binding.passwordStrengthSection.hibpCheckingProgress.visibility = View.VISIBLE
        }
    }

    override fun hidePasswordError() {
        lifecycleScope.launchWhenStarted {
            binding.passwordStrengthSection.passwordStrengthWarning.visibility = View.GONE
        }
    }

    override fun hideSuggestions() {
        lifecycleScope.launchWhenStarted {
            binding.passwordStrengthSection.passwordStrengthSuggestion1.visibility = View.GONE
        }
    }

    /**
     * Wires the toolbar, text watchers and continue button, then shows the strength bar. Every
     * call adds another pair of text watchers, so repeated calls deliver each edit to the
     * presenter more than once.
     */
    override fun showInitialState() {
        lifecycleScope.launchWhenStarted {
            setupToolbar()
            setupViews()
            setPasswordStrengthBarVisible(true)
        }
    }

    override fun navigateUp() {
        lifecycleScope.launchWhenStarted {
            findNavController().navigateUp()
        }
    }

    override fun showPasswordStrength(score: Strength) {
        lifecycleScope.launchWhenStarted {
            binding.passwordStrengthSection.passStrengthBar.setStrength(score)
        }
    }

    /**
     * Clearing the field fires the password watcher with an empty Editable, so the presenter is
     * told about the cleared value through onAccountPasswordEntered.
     */
    override fun clearPasswordField() {
        lifecycleScope.launchWhenStarted {
            binding.passwordEditText.setText("")
        }
    }

    /**
     * Does nothing when the view is null; the red snackbar comes from SnackbarUtils and stays for
     * LENGTH_LONG.
     */
    fun showErrorSnackBar(message: String) {
        lifecycleScope.launchWhenCreated {
            view?.let { view ->
                SnackbarUtils.createRedSnackbar(
                    view.context, view, message,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Opens the info URL from string resources in any app that can view it. If no activity
     * resolves the intent, a dialog shows the URL as text so the user can still open it.
     */
    override fun openHibpInfoScreen() {
        lifecycleScope.launchWhenStarted {
            val infoUrl = getString(R.string.how_we_check_passwords)
            Intent(Intent.ACTION_VIEW, Uri.parse(infoUrl)).apply {
                if (resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(this)
                } else {
                    AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.message_could_not_open_browser)
                        .setMessage(infoUrl)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
        }
    }

    /**
     * Each call sets the click listener again, replacing the earlier one, so a click still sends
     * exactly one onHibpInfoClicked.
     */
    override fun showHibpInfo() {
        lifecycleScope.launchWhenStarted {
            binding.passwordStrengthSection.hibpInfo.visibility = View.VISIBLE
            binding.passwordStrengthSection.hibpInfo.setOnClickListener {
                presenter.onHibpInfoClicked()
            }
        }
    }

    /**
     * The secure flag is applied before the view is created, so the password screen never appears
     * without it when the setting is on. The back callback is tied to this fragment's lifecycle
     * and is enabled at once, so system back goes to the presenter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        applySecureWindowFlag()
        requireActivity().onBackPressedDispatcher.apply {
            onBackPressedCallback =
                this.addCallback(this@CreateTeamTrialAccount) {
                    presenter.onBackPressed()
                }
            onBackPressedCallback.isEnabled = true
        }
    }

    /**
     * The result of super.onCreateView is discarded; the inflated binding root is the view that is
     * returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CreateTeamTrialAccountBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * The binding is dropped before super so that nothing that runs during view teardown can use
     * it.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Restores the window flag and removes the back callback, so back presses no longer go to this
     * fragment's presenter after it detaches.
     */
    override fun onDetach() {
        clearSecureWindowFlag()
        onBackPressedCallback.remove()
        super.onDetach()
    }

    /**
     * An empty warning hides the warning view; a non-empty one replaces its text and shows it.
     */
    override fun showWarningMessage(warning: String) {
        lifecycleScope.launchWhenStarted {
            if (warning.isNotEmpty()) {
                binding.passwordStrengthSection.passwordStrengthWarning.text = warning
                binding.passwordStrengthSection.passwordStrengthWarning.visibility = View.VISIBLE
            } else {
                binding.passwordStrengthSection.passwordStrengthWarning.visibility = View.GONE
            }
        }
    }

    /**
     * Shows and hides the same checkPasswordHibpEvents view that showPasswordHints wires to
     * presenter.onHibpCheckClick.
     */
    override fun hideHibpStatus() {
        lifecycleScope.launchWhenStarted {
            binding.passwordStrengthSection.checkPasswordHibpEvents.visibility = View.GONE
        }
    }

    /**
     * Fills only the second suggestion slot and leaves the first as it is.
     */
    override fun showSecondSuggestion(suggestion: String) {
        lifecycleScope.launchWhenStarted {
            if (binding.passwordStrengthSection.passwordStrengthSuggestion2.visibility != View.VISIBLE)
                binding.passwordStrengthSection.passwordStrengthSuggestion2.visibility = View.VISIBLE
            binding.passwordStrengthSection.passwordStrengthSuggestion2.text = suggestion
        }
    }

    override fun hideHibpWarning() {
        lifecycleScope.launchWhenStarted {
            binding.passwordStrengthSection.hibpCheckingProgress.visibility = View.GONE
        }
    }

    /**
     * Each call replaces the click listener, so one tap sends one onHibpCheckClick.
     */
    override fun showPasswordHints() {
        lifecycleScope.launchWhenStarted {
            binding.passwordStrengthSection.checkPasswordHibpEvents.visibility = View.VISIBLE
            binding.passwordStrengthSection.checkPasswordHibpEvents.setOnClickListener {
                presenter.onHibpCheckClick()
            }
        }
    }

    /**
     * Asks SafetyNet for a reCAPTCHA token using the site key from resources. A non-empty token
     * goes to onReCaptchaCompleted. A null or empty token and a failed task are both logged and
     * reported through onReCaptchaFailure. A failure without an exception message is logged with
     * the generic reCAPTCHA error string.
     */
    override fun showCreatingAccount() {
        lifecycleScope.launchWhenCreated {
            val client: SafetyNetClient = SafetyNet.getClient(requireActivity())
            client
                .verifyWithRecaptcha(getString(R.string.recaptcha_key))
                .addOnSuccessListener { response ->
                    val userResponseToken = response.tokenResult
                    if (!userResponseToken.isNullOrEmpty()) {
                        presenter.onReCaptchaCompleted(userResponseToken)
                    } else {
                        val message = getString(R.string.recaptcha_empty_token_error)
                        ErrorLogger.instance.logError(message)
                        presenter.onReCaptchaFailure()
                    }
                }
                .addOnFailureListener { e ->
                    val message = e.message ?: getString(R.string.recaptcha_error)
                    ErrorLogger.instance.logError(message)
                    presenter.onReCaptchaFailure()
                }
        }
    }

    /** SafetyNet closes its captcha itself once it is answered. */
    override fun closeReCaptcha() {}

    companion object

}
