/*
 * An abstract Moxy fragment for a team-invite screen that inflates its layout and forwards user
 * actions to InviteColleaguesAbstractPresenter. These actions are typed emails, invite clicks,
 * role picks, the forced-2FA switch, the copy-link button and back presses. It also implements
 * InviteColleaguesView so the presenter can push state back. Each view callback runs its UI change
 * inside lifecycleScope.launchWhenStarted, so presenter calls made while the fragment is below
 * STARTED wait until it starts again. Listeners and the list are wired only when the presenter
 * calls initView, not in onCreateView. Subclasses supply the continue-button wiring and an extra
 * reaction to the copy-link press.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.TeamInviteColleaguesBinding
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration
import com.server.auditor.ssh.client.presenters.teamtrial.InviteColleaguesAbstractPresenter
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.TimeFormatter
import com.server.auditor.ssh.client.views.teamtrial.InviteColleaguesView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

abstract class InviteColleaguesFragment : MvpAppCompatFragment(), InviteColleaguesView {

    /**
     * Registered in onAttach and removed in onDetach, so back presses go to the presenter instead
     * of the default navigation.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws
     * IllegalStateException outside that window.
     */
    private var _binding: TeamInviteColleaguesBinding? = null
    protected val binding: TeamInviteColleaguesBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Stays null until initView runs; while null, copyInvitationLink does nothing and the button
     * stays indeterminate.
     */
    private var clipboardManager: ClipboardManager? = null

    private lateinit var adapter: TeamMemberProgressAdapter

    /**
     * Spinner positions are used directly as indexes into this array, so its order must match the
     * spinner's entries.
     */
    private val roles: Array<String> by lazy {
        resources.getStringArray(R.array.team_member_roles)
    }

    private val presenter by moxyPresenter {
        InviteColleaguesAbstractPresenter()
    }

    private val roleSelectedListener = object : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long,
        ) {
            // For example, selecting position 1 sends roles[1] to the presenter.
            presenter.setRole(roles[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }

    /**
     * Called after the presenter has already been told about the click.
     */
    abstract fun onCopyInvitationLinkButtonPressed()

    // Lets subclasses set up their own additional views.
    abstract fun initContinueButtonListener()

    private fun setupInvitationLinkButton() {
        binding.copyInvitationLink.setOnClickListener {
            // The button stays indeterminate until copyInvitationLink sets it to complete or
            // resetInvitationLinkButton restores the default.
            binding.copyInvitationLink.setIndeterminateButtonState()
            presenter.onCopyInvitationLinkButtonClicked()
            onCopyInvitationLinkButtonPressed()
        }
    }

    private fun setupInviteField() {
        binding.inviteMemberInputField.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Sends the whole current field text on every edit, including the empty text
                // produced when clearInviteField calls setText(null).
                presenter.onNewTeamMemberEntered(binding.inviteMemberInputField.text.toString())
            }
        })
    }

    private fun setupSubmitButton() {
        binding.inviteButton.setOnClickListener {
            // The email is read at click time rather than taken from the text watcher.
            val memberEmail = binding.inviteMemberInputField.text.toString()
            presenter.onAddAnotherMemberButtonClicked(memberEmail)
        }
    }

    private fun setup2faSwitcherListener() {
        binding.switch2faForced.setOnClickListener {
            // A click listener, not a checked-change listener, so set2faSwitcherChecked/Unchecked
            // change the switch without notifying the presenter; isChecked here already holds the
            // new state.
            presenter.on2faSwitchStateChanged(binding.switch2faForced.isChecked)

            // The error text and retry action match the state the user just asked for: checking
            // prepares the enable-failure text and retryForce2FaEnabling. The section itself
            // appears only when show2faErrorSection is called.
            if (binding.switch2faForced.isChecked) {
                binding.errorTitle2fa.text = HtmlCompat.fromHtml(
                    getString(R.string.could_not_enable_forced_2fa),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                )
                binding.errorTitle2fa.setOnClickListener {
                    presenter.retryForce2FaEnabling()
                }

            } else {
                binding.errorTitle2fa.text = HtmlCompat.fromHtml(
                    getString(R.string.could_not_disable_forced_2fa),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                )
                binding.errorTitle2fa.setOnClickListener {
                    presenter.retryForce2FaDisabling()
                }
            }
        }
    }

    /**
     * initContinueButtonListener runs last, after the base listeners are in place.
     */
    private fun setupAll() {
        setupInvitationLinkButton()
        setupInviteField()
        setupSubmitButton()
        setup2faSwitcherListener()
        binding.memberRoleSpinner.onItemSelectedListener = roleSelectedListener
        initContinueButtonListener()
    }

    /**
     * The adapter exists only after this runs from initView, so list updates depend on initView
     * having run first.
     */
    private fun configureRecyclerView() {
        val verticalSpacing = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
        adapter = TeamMemberProgressAdapter()
        binding.emailsList.let {
            it.adapter = adapter
            it.addItemDecoration(SpacingItemDecoration(0, verticalSpacing))
            it.layoutManager = LinearLayoutManager(requireContext())
        }
        // Shows the empty-state stub according to the new adapter's item count.
        setEmptyViewVisible(adapter.itemCount == 0)
    }

    override fun resetInvitationLinkButton() {
        // Returns the copy-link button from its indeterminate or complete state to the default
        // one.
        lifecycleScope.launchWhenStarted {
            binding.copyInvitationLink.setDefaultButtonState()
        }
    }

    override fun showInternetAvailable() {
        lifecycleScope.launchWhenStarted {
            val errorMessage = getString(R.string.toast_internet_available)
            showErrorSnackBar(errorMessage)
        }
    }

    override fun clearInviteField() {
        lifecycleScope.launchWhenStarted {
            binding.inviteMemberInputField.setText(null)
        }
    }

    override fun disable2faSwitcher() {
        lifecycleScope.launchWhenStarted {
            binding.switch2faForced.isEnabled = false
        }
    }

    override fun enable2faSwitcher() {
        lifecycleScope.launchWhenStarted {
            binding.switch2faForced.isEnabled = true
        }
    }

    override fun set2faSwitcherUnchecked() {
        lifecycleScope.launchWhenStarted {
            binding.switch2faForced.isChecked = false
        }
    }

    override fun set2faSwitcherChecked() {
        lifecycleScope.launchWhenStarted {
            binding.switch2faForced.isChecked = true
        }
    }

    override fun startTwoFaSpinner() {
        lifecycleScope.launchWhenStarted {
            binding.progressWheel2fa.spin()
        }
    }

    override fun stopTwoFaSpinner() {
        lifecycleScope.launchWhenStarted {
            binding.progressWheel2fa.stopSpinning()
        }
    }

    override fun show2faErrorSection() {
        lifecycleScope.launchWhenStarted {
            binding.errorTitle2fa.visibility = View.VISIBLE
            binding.alertIcon2fa.visibility = View.VISIBLE
        }
    }

    override fun hide2faErrorSection() {
        lifecycleScope.launchWhenStarted {
            binding.errorTitle2fa.visibility = View.GONE
            binding.alertIcon2fa.visibility = View.GONE
        }
    }

    override fun showErrorSnackBar(errorMessage: String) {
        lifecycleScope.launchWhenStarted {
            // If the fragment has no view, no snackbar is created.
            view
                ?.let { SnackbarUtils.createRedSnackbar(it.context, it, errorMessage, Snackbar.LENGTH_LONG) }
                ?.show()
        }
    }

    override fun showThrottlingError(seconds: Int) {
        lifecycleScope.launchWhenStarted {
            // The remaining throttle seconds are formatted by TimeFormatter.formatAsMmSs before
            // being placed in the message.
            val errorMessage = getString(
                R.string.new_crypto_migration_security_token_throttled_mm_ss,
                TimeFormatter.formatAsMmSs(seconds),
            )
            showErrorSnackBar(errorMessage)
        }
    }

    override fun updateInviteButtonState(isMemberInviteEnabled: Boolean) {
        lifecycleScope.launchWhenStarted {
            binding.inviteButton.isEnabled = isMemberInviteEnabled
        }
    }

    override fun updateInvitingMembersList(list: List<InviteMemberItem>) {
        lifecycleScope.launchWhenStarted {
            // Stub visibility follows the new list, not the adapter's previous contents.
            setEmptyViewVisible(list.isEmpty())

            // Replaces the adapter contents wholesale and redraws every row.
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()

            // Runs whenever the list has exactly one entry; it scrolls down by twice the scroll
            // view's height, e.g. 1600 px for an 800 px view.
            if (list.size == 1) {
                binding.scrollView.smoothScrollBy(0, binding.scrollView.height * 2)
            }
        }
    }

    /**
     * Open so subclasses can change empty-state handling. Because it also launches, even the call
     * from configureRecyclerView takes effect in a separate coroutine.
     */
    open fun setEmptyViewVisible(isVisible: Boolean) {
        lifecycleScope.launchWhenStarted {
            binding.inviteMemberStubView.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun selectDefaultRole(index: Int) {
        lifecycleScope.launchWhenStarted {
            // A selection change may report back through roleSelectedListener, which sends the
            // matching role to the presenter.
            binding.memberRoleSpinner.setSelection(index)
        }
    }

    override fun copyInvitationLink(linkUrl: String) {
        lifecycleScope.launchWhenStarted {
            clipboardManager?.let {
                // The label is only the clip's description; the copied text is linkUrl.
                val clip = ClipData.newPlainText("TeamMemberInvitationLink", linkUrl)
                it.setPrimaryClip(clip)
                binding.copyInvitationLink.setCompleteButtonState()
            }
        }
    }

    /**
     * Steps run in this order: clipboard lookup, list setup, listener wiring, focus on the email
     * field, then an implicit request to show the soft keyboard.
     */
    override fun initView() {
        lifecycleScope.launchWhenStarted {
            clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            configureRecyclerView()
            setupAll()
            binding.inviteMemberInputField.requestFocus()
            val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputManager?.showSoftInput(binding.inviteMemberInputField, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun showTeamInvitationLinkUnknownError() {
        lifecycleScope.launchWhenStarted {
            val errorMessage = getString(R.string.login_registration_unexpected_error)
            showErrorSnackBar(errorMessage)
        }
    }

    /**
     * Not part of the view interface; open so subclasses can adjust or reuse it.
     */
    open fun showContinueButtonLabel(label: String) {
        lifecycleScope.launchWhenStarted {
            binding.continueButton.text = label
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Passing the fragment as owner ties the callback to its lifecycle, so it is active only
        // while the fragment is started.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base result is ignored; the view comes from the binding, inflated via the fragment's
        // layoutInflater rather than the inflater argument.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = TeamInviteColleaguesBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not kept by the binding.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Matches the registration in onAttach, so each re-attach adds exactly one callback.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    companion object
}
