/*
 * Runs the screen where the user types a verification code and a new password, sees the password's
 * strength, can check it against the breach service and can ask for the code to be resent. The
 * fragment is a passive view. onViewCreated fetches NewCryptoViewModel from the activity's
 * ViewModelProvider as the presenter and registers the fragment, and onDestroyView unregisters it.
 * Between those two calls the presenter drives the screen through the View methods, which set
 * text, toggle visibility and enable or disable controls. Text watchers attached in
 * subscribeToState report edits back to the presenter, and the clickable spans on the status line
 * report resend taps. Most updates are deferred through lifecycleScope until the fragment reaches
 * CREATED or STARTED.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.nulabinc.zxcvbn.Strength
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.rengwuxian.materialedittext.MaterialEditText
import com.server.auditor.ssh.client.widget.PasswordStrengthBar
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

class NewCryptoForgotPasswordFragment : Fragment(), CheckingSetupPresenter.View {
    /**
     * Holds the activity-scoped view model, so it is shared with anything else that asks the
     * activity's ViewModelProvider for NewCryptoViewModel, and it outlives this view. It is
     * assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: CheckingSetupPresenter

    /**
     * The lookup runs on every access, and so does every getter below, so no view reference is
     * kept between calls. requireView throws IllegalStateException when the fragment has no view,
     * so the getters may only be read while the view exists.
     */
    private fun <T : View> find(id: Int): T = requireView().findViewById(id)
    private val back_button get() = find<View>(R.id.back_button)
    private val continue_button get() = find<View>(R.id.continue_button)
    private val hibp_info get() = find<TextView>(R.id.hibp_info)
    private val hibp_checking_status get() = find<TextView>(R.id.hibp_checking_status)
    private val hibp_checking_progress get() = find<View>(R.id.hibp_checking_progress)
    private val check_password_hibp_events get() = find<TextView>(R.id.check_password_hibp_events)
    private val message get() = find<TextView>(R.id.message)
    private val title get() = find<TextView>(R.id.title)
    private val confirmation_code_status get() = find<TextView>(R.id.confirmation_code_status)
    private val sending_code_progress get() = find<View>(R.id.sending_code_progress)
    private val sending_code_status get() = find<View>(R.id.sending_code_status)
    private val password_strength_bar get() = find<PasswordStrengthBar>(R.id.password_strength_bar)
    private val password_strength_warning get() = find<TextView>(R.id.password_strength_warning)
    private val password_strength_suggestion1 get() = find<TextView>(R.id.password_strength_suggestion1)
    private val password_strength_suggestion2 get() = find<TextView>(R.id.password_strength_suggestion2)
    private val enter_new_password_layout get() = find<View>(R.id.enter_new_password_layout)
    private val enter_new_password_field get() = find<MaterialEditText>(R.id.enter_new_password_field)
    private val enter_verification_code_layout get() = find<View>(R.id.enter_verification_code_layout)
    private val enter_verification_code_field get() = find<EditText>(R.id.enter_verification_code_field)
    private val progress_view get() = find<View>(R.id.progress_view)
    private val progress_status get() = find<TextView>(R.id.progress_status)

    object InitViews {
        @JvmStatic
        fun onBackClick(fragment: NewCryptoForgotPasswordFragment, v: View?) = fragment.requireActivity().onBackPressed()

        @JvmStatic
        fun onContinueClick(fragment: NewCryptoForgotPasswordFragment, v: View?) = fragment.presenter.onSetPasswordClick()
    }

    /**
     * Forwards a tap on the breach-check control to the presenter, which decides whether and how
     * the check runs.
     */
    object ShowHibpCheckingSuggestion {
        @JvmStatic
        fun onHibpCheckClick(fragment: NewCryptoForgotPasswordFragment, v: View?) = fragment.presenter.onHibpCheckClick()
    }

    object ShowHowDoWeKnow {
        /** Opens the breach service's page, which tells how a password is checked without being sent. */
        @JvmStatic
        fun onHowDoWeKnowClick(fragment: NewCryptoForgotPasswordFragment, v: View?) =
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://haveibeenpwned.com/Passwords")))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.new_crypto_forgot_password_fragment_layout,
            container,
            false
        )
    }

    override fun onDestroyView() {
        // The presenter is told before super so it detaches while the view still exists.
        presenter.onForgotPasswordViewDestroyed()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment registers with the presenter only after the view exists, because the
        // presenter's callbacks read views through requireView.
        presenter = ViewModelProvider(requireActivity()).get(NewCryptoViewModel::class.java)
        presenter.onForgotPasswordViewCreated(this)
    }

    override fun subscribeToState() {
        // The listeners are attached only once the fragment reaches STARTED. Until then the
        // buttons do nothing.
        lifecycleScope.launchWhenStarted {
            back_button.setOnClickListener(BackClickListener(this@NewCryptoForgotPasswordFragment))
            continue_button.setOnClickListener(ContinueClickListener(this@NewCryptoForgotPasswordFragment))
            check_password_hibp_events.setOnClickListener(HibpCheckClickListener(this@NewCryptoForgotPasswordFragment))
            hibp_info.setOnClickListener(HowDoWeKnowClickListener(this@NewCryptoForgotPasswordFragment))
            // Each edit sends the whole current text, not just the change, so the presenter always
            // sees the complete code or password.
            enter_verification_code_field.doAfterTextChanged { presenter.onCodeChanged(it.toString()) }
            enter_new_password_field.doAfterTextChanged { presenter.onPasswordChanged(it.toString()) }
        }
    }

    override fun observeEvents() {
        // This makes the explanation link visible once the fragment is started. hideHowDoWeKnow
        // hides the same view.
        lifecycleScope.launchWhenStarted {
            hibp_info.isVisible = true
        }
    }

    override fun observeDestroy() {
        // This shows the checking-status label once the fragment is started.
        // hideHibpCheckingProgress and showHibpCheckingProgress toggle the same view.
        lifecycleScope.launchWhenStarted {
            hibp_checking_status.isVisible = true
        }
    }

    override fun updateNewCryptoDescription(description: String) {
        // Plain text setters wait only for CREATED, while visibility and enabled-state changes
        // elsewhere wait for STARTED. None of these blocks suspends, so each one runs in full once
        // the state is reached.
        lifecycleScope.launchWhenCreated {
            message.text = description
        }
    }

    override fun updateActionBarTitle(heading: String) {
        lifecycleScope.launchWhenCreated {
            title.text = heading
        }
    }

    override fun updateTimeUntilCodeResend(seconds: Int) {
        lifecycleScope.launchWhenStarted {
            // seconds fills the format argument of the string resource. The presenter calls this
            // again for every new value, and each call overwrites whatever the status line showed
            // before.
            confirmation_code_status.text =
                getString(R.string.new_crypto_we_ve_sent_code_timer, seconds)
        }
    }

    override fun showCodeCanResend() {
        lifecycleScope.launchWhenStarted {
            // This replaces the countdown text on the same status view with a tappable resend
            // prompt.
            applyResendHighlight(getString(R.string.new_crypto_we_ve_sent_code_resend))
        }
    }

    override fun showInvalidCodeResendAvailable() {
        lifecycleScope.launchWhenStarted {
            applyResendHighlight(getString(R.string.new_crypto_invalid_code_resend_code))
        }
    }

    override fun showExpiredCodeResendAvailable() {
        lifecycleScope.launchWhenStarted {
            applyResendHighlight(getString(R.string.new_crypto_expired_code_resend_code))
        }
    }

    override fun markCodeStatusInfo() {
        lifecycleScope.launchWhenStarted {
            // The icon goes in the left slot of setCompoundDrawablesWithIntrinsicBounds, and the
            // zeros clear the top, right and bottom slots, so any earlier error icon is replaced.
            confirmation_code_status.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_check_green_wrapper, 0, 0, 0
            )
            // The color is resolved from the current theme's textColor attribute, so the normal
            // state follows the theme. The error state below uses a fixed palette red instead.
            val color = AppThemeUtils.resolveThemeAttrData(
                confirmation_code_status.context, android.R.attr.textColor
            )
            confirmation_code_status.setTextColor(color)
        }
    }

    override fun markCodeStatusError() {
        lifecycleScope.launchWhenStarted {
            confirmation_code_status.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_warning_circle, 0, 0, 0
            )
            val color = ContextCompat.getColor(
                confirmation_code_status.context,
                R.color.palette_red
            )
            confirmation_code_status.setTextColor(color)
        }
    }

    override fun showSendingCodeProgress() {
        lifecycleScope.launchWhenStarted {
            sending_code_progress.isVisible = true
            sending_code_status.isVisible = true
        }
    }

    override fun hideSendingCodeProgress() {
        lifecycleScope.launchWhenStarted {
            sending_code_progress.isVisible = false
            sending_code_status.isVisible = false
        }
    }

    override fun showHibpCheckingProgress() {
        lifecycleScope.launchWhenStarted {
            hibp_checking_progress.isVisible = true
            hibp_checking_status.isVisible = true
        }
    }

    override fun hideHibpCheckingProgress() {
        lifecycleScope.launchWhenStarted {
            hibp_checking_progress.isVisible = false
            hibp_checking_status.isVisible = false
        }
    }

    override fun updatePasswordCheckingStatusLabel(label: String) {
        lifecycleScope.launchWhenCreated {
            hibp_checking_status.text = label
        }
    }

    override fun showNetworkError() {
        lifecycleScope.launchWhenCreated {
            // showError launches its own STARTED-gated coroutine, so the message appears only once
            // the fragment is started, even though this outer block waits only for CREATED.
            showError(getString(R.string.new_crypto_network_error))
        }
    }

    override fun showUnexpectedError() {
        lifecycleScope.launchWhenCreated {
            showError(getString(R.string.new_crypto_migration_unexpected_error))
        }
    }

    override fun updateCodeErrorMessageCanRetry(message: String) {
        lifecycleScope.launchWhenStarted {
            // The caller's message becomes the start of the status line, and a retry link is
            // appended after it.
            applyRetryHighlight(message)
        }
    }

    override fun updatePasswordExposureLabel(label: String) {
        lifecycleScope.launchWhenCreated {
            check_password_hibp_events.text = label
        }
    }

    override fun updatePasswordStrengthScore(score: Strength) {
        lifecycleScope.launchWhenStarted {
            // The Strength result is handed to the bar, which decides how to draw it.
            password_strength_bar.setStrength(score)
        }
    }

    override fun updatePasswordStrengthLabel(label: String) {
        lifecycleScope.launchWhenCreated {
            password_strength_bar.setPassStrengthLabel(label)
        }
    }

    override fun updatePasswordFieldHint(hint: String) {
        lifecycleScope.launchWhenCreated {
            // Both the plain hint and the floating label get the same text, so the field shows it
            // whether it is empty or holds input.
            enter_new_password_field.hint = hint
            enter_new_password_field.setFloatingLabelText(hint)
        }
    }

    override fun updateVerificationCodeAfterTrim(trimmedCode: String) {
        lifecycleScope.launchWhenStarted {
            // setText fires the doAfterTextChanged watcher attached in subscribeToState, so the
            // presenter gets onCodeChanged again with the trimmed value. setSelection then puts
            // the cursor at the end, for example at index 6 for "123456".
            enter_verification_code_field.setText(trimmedCode)
            enter_verification_code_field.setSelection(trimmedCode.length)
        }
    }

    override fun showPasswordWarning(warning: String) {
        lifecycleScope.launchWhenStarted {
            // Visibility and text are set only when they differ from what is already shown, so
            // repeated calls with the same warning leave the view untouched.
            if (!password_strength_warning.isVisible) {
                password_strength_warning.isVisible = true
            }
            if (password_strength_warning.text.toString() != warning) {
                password_strength_warning.text = warning
            }
        }
    }

    override fun hidePasswordWarning() {
        lifecycleScope.launchWhenStarted {
            password_strength_warning.isVisible = false
        }
    }

    override fun showError(message: String) {
        lifecycleScope.launchWhenStarted {
            // Errors use the same view as password warnings, so an error replaces any warning, and
            // hideError and hidePasswordWarning hide the same view.
            password_strength_warning.isVisible = true
            password_strength_warning.text = message
        }
    }

    override fun hideError() {
        lifecycleScope.launchWhenStarted {
            password_strength_warning.isVisible = false
        }
    }

    override fun showFirstSuggestion(suggestion: String) {
        lifecycleScope.launchWhenStarted {
            if (!password_strength_suggestion1.isVisible) {
                password_strength_suggestion1.isVisible = true
            }
            // The text is always replaced, even when it is already shown. Only the visibility
            // change is skipped when nothing differs.
            password_strength_suggestion1.text = suggestion
        }
    }

    override fun hideFirstSuggestion() {
        lifecycleScope.launchWhenStarted {
            password_strength_suggestion1.isVisible = false
        }
    }

    override fun showSecondSuggestion(suggestion: String) {
        lifecycleScope.launchWhenStarted {
            if (!password_strength_suggestion2.isVisible) {
                password_strength_suggestion2.isVisible = true
            }
            password_strength_suggestion2.text = suggestion
        }
    }

    override fun hideSecondSuggestion() {
        lifecycleScope.launchWhenStarted {
            password_strength_suggestion2.isVisible = false
        }
    }

    override fun showInvalidCodeResendNotYetAvailable(seconds: Int) {
        lifecycleScope.launchWhenStarted {
            // This writes over the status line the same way as the countdown. The error icon and
            // color come from markCodeStatusError, not from this call.
            confirmation_code_status.text =
                getString(R.string.new_crypto_invalid_code_in_d_seconds, seconds)
        }
    }

    override fun showCodeStatus() {
        lifecycleScope.launchWhenStarted {
            if (!confirmation_code_status.isVisible) {
                confirmation_code_status.isVisible = true
            }
        }
    }

    override fun hideCodeStatus() {
        lifecycleScope.launchWhenStarted {
            confirmation_code_status.isVisible = false
        }
    }

    override fun enableInputFields() {
        lifecycleScope.launchWhenStarted {
            // This sets the enabled flag on the two containing layouts, not directly on the edit
            // fields inside them.
            enter_verification_code_layout.isEnabled = true
            enter_new_password_layout.isEnabled = true
        }
    }

    override fun disableInputFields() {
        lifecycleScope.launchWhenStarted {
            enter_verification_code_layout.isEnabled = false
            enter_new_password_layout.isEnabled = false
        }
    }

    override fun enableButton() {
        lifecycleScope.launchWhenStarted {
            continue_button.isEnabled = true
        }
    }

    override fun disableButton() {
        lifecycleScope.launchWhenStarted {
            continue_button.isEnabled = false
        }
    }

    override fun enableBackButton() {
        lifecycleScope.launchWhenStarted {
            back_button.isEnabled = true
        }
    }

    override fun disableBackButton() {
        lifecycleScope.launchWhenStarted {
            back_button.isEnabled = false
        }
    }

    override fun showProgress(status: String) {
        lifecycleScope.launchWhenStarted {
            // The spinner and its label are shown together, and the label takes the new status
            // text each time.
            progress_view.isVisible = true
            progress_status.isVisible = true
            progress_status.text = status
        }
    }

    override fun hideProgress() {
        lifecycleScope.launchWhenStarted {
            progress_view.isVisible = false
            progress_status.isVisible = false
        }
    }

    override fun hideHibpButton() {
        lifecycleScope.launchWhenStarted {
            check_password_hibp_events.isVisible = false
        }
    }

    override fun hideHowDoWeKnow() {
        lifecycleScope.launchWhenStarted {
            hibp_info.isVisible = false
        }
    }

    override fun preFillCode(code: String) {
        lifecycleScope.launchWhenStarted {
            // Like the trimmed-code update, this setText fires the code watcher once the listeners
            // are attached, so the presenter sees the pre-filled value as an edit.
            enter_verification_code_field.setText(code)
        }
    }

    override fun preFillPassword(password: String) {
        lifecycleScope.launchWhenStarted {
            // Pre-filling the password triggers onPasswordChanged in the same way, which lets the
            // strength display refresh for the restored text.
            enter_new_password_field.setText(password)
        }
    }

    // Shows the text with a clickable, bold and underlined "resend" part
    private fun applyResendHighlight(text: String) {
        val spannableString = SpannableStringBuilder(text)
        // applySpans receives the highlight string together with the two spans to put on it.
        spannableString.applySpans(
            getString(R.string.new_crypto_resend_highlight),
            object : ClickableSpan() {
                // A tap on the span asks the presenter to resend the code, whichever prompt text
                // is showing.
                override fun onClick(widget: View) {
                    presenter.onResendCodeClick()
                }
                // super is not called, so the default link coloring is skipped and the part keeps
                // the normal text color. Only the underline is added.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                }
            },
            StyleSpan(Typeface.NORMAL or Typeface.BOLD)
        )
        // SPANNABLE keeps the spans on the text, so they stay clickable and styled in the
        // TextView.
        confirmation_code_status.setText(spannableString, TextView.BufferType.SPANNABLE)
        // A ClickableSpan gets no taps unless the TextView uses LinkMovementMethod.
        confirmation_code_status.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight removes the colored background a tapped link would otherwise
        // show.
        confirmation_code_status.highlightColor = Color.TRANSPARENT
    }

    // Appends a clickable, bold and underlined "retry" part to the text
    private fun applyRetryHighlight(text: String) {
        val spannableString = SpannableStringBuilder(text)
        // The same highlight resource is appended and then passed to applySpans. For example,
        // "Code is invalid." becomes "Code is invalid." followed by a space and the retry word.
        spannableString.append(" ").append(getString(R.string.new_crypto_retry_highlight))
        spannableString.applySpans(
            getString(R.string.new_crypto_retry_highlight),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Retry also calls onResendCodeClick, so it requests a new code rather than
                    // re-checking the one already typed.
                    presenter.onResendCodeClick()
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                }
            },
            StyleSpan(Typeface.BOLD)
        )
        confirmation_code_status.setText(spannableString, TextView.BufferType.SPANNABLE)
        confirmation_code_status.movementMethod = LinkMovementMethod.getInstance()
        confirmation_code_status.highlightColor = Color.TRANSPARENT
    }
}
