/*
 * A Moxy MVP fragment where the user enters a name for a group to share. The presenter is created
 * lazily from the navigation arguments and drives this view by calling initView,
 * formattingSubtitle, setGroupName, updateContinueButtonVisibility and the two navigation methods.
 * Text edits, the continue button, the toolbar back button and the system back press are all
 * forwarded to the presenter. Every view command runs inside launchWhenStarted, so a call made
 * before the fragment is started waits until onCreateView has set the binding.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.FragmentCreateTeamTrialNewGroupBinding
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialNewGroupView
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.applySpans
import com.server.auditor.ssh.client.presenters.teamtrial.CreateTeamTrialNewGroupPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateTeamTrialNewGroup : MvpAppCompatFragment(), CreateTeamTrialNewGroupView {

    /**
     * Supplies the sharing key, group id and existing-group flag that the presenter is built with,
     * and nothing else here reads them.
     */
    private val navArgs: CreateTeamTrialNewGroupArgs by navArgs()

    private val presenter by moxyPresenter {
        CreateTeamTrialNewGroupPresenter(
            navArgs.sharingKey,
            navArgs.sharingGroupId,
            navArgs.isExistingGroupForHost
        )
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private var binding: FragmentCreateTeamTrialNewGroupBinding? = null
    /**
     * Non-null access to the binding, which is valid only between onCreateView and onDestroyView;
     * any use outside that window throws.
     */
    private val bindingScope: FragmentCreateTeamTrialNewGroupBinding
        get() = binding ?: throw IllegalStateException()

    private fun setupViews() {
        bindingScope.toolbarLayout.title.text =
            getString(R.string.create_team_promo_screen_group_to_share_title)
        // The toolbar back arrow goes through the same presenter call as the system back press, so
        // both ways of leaving behave alike.
        bindingScope.toolbarLayout.backButton.setOnClickListener(CreateTeamTrialNewGroupClickListener())
    }

    private inner class CreateTeamTrialNewGroupClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            presenter.onCloseClicked()
        }
    }

    override fun initView() {
        // Waiting for STARTED guarantees onCreateView has already run, so bindingScope cannot
        // throw here unless the view was destroyed in between.
        lifecycleScope.launchWhenStarted {
            setupViews()
            bindingScope.groupNameEditField.apply {
                // Forwards the name on every edit, which lets the presenter react to each
                // keystroke through updateContinueButtonVisibility.
                addTextChangedListener(GroupNameTextWatcher())
            }
            bindingScope.continueButton.setOnClickListener(CreateTeamTrialNewGroupSecondClickListener())
            // Focuses the name field so the user can type at once.
            bindingScope.groupNameEditField.requestFocus()
        }
    }

    private inner class CreateTeamTrialNewGroupSecondClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            presenter.onCreateGroupClicked()
        }
    }

    override fun navigateUp() {
        lifecycleScope.launchWhenStarted {
            findNavController().navigateUp()
        }
    }

    override fun updateContinueButtonVisibility(enabled: Boolean) {
        lifecycleScope.launchWhenStarted {
            bindingScope.continueButton.isEnabled = enabled
        }
    }

    override fun setGroupName(name: String) {
        lifecycleScope.launchWhenStarted {
            bindingScope.groupNameEditField.setText(name)
        }
    }

    override fun navigateToCompanyDetailsScreen(
        sharingType: String,
        sharingGroupId: Long,
        sharedGroupName: String,
        isExistingGroupForHost: Boolean
    ) {
        lifecycleScope.launchWhenStarted {
            // The four values come straight from the presenter and are passed unchanged to the
            // company details destination.
            val direction = CreateTeamTrialNewGroupDirections.actionToCompanyDetails(
                sharingType,
                sharingGroupId,
                sharedGroupName,
                isExistingGroupForHost
            )
            findNavController().navigate(direction)
        }
    }

    override fun formattingSubtitle() {
        lifecycleScope.launchWhenStarted {
            val sub =
                SpannableStringBuilder(getString(R.string.create_team_promo_screen_group_to_share_note))
            val allHosts =
                getString(R.string.create_team_promo_screen_group_to_share_note_all_hosts)

            // Hands the bold style and the all-hosts phrase to applySpans, which targets that
            // phrase inside the note text.
            sub.applySpans(
                allHosts,
                StyleSpan(Typeface.BOLD)
            )
            // SPANNABLE keeps the bold span on the text once it is set on the TextView.
            bindingScope.subtitle.setText(sub, TextView.BufferType.SPANNABLE)
        }
    }

    private inner class GroupNameTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) = presenter.onGroupNameChanged(s.toString())

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass result is ignored, and the view returned is the root of the binding
        // inflated below.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCreateTeamTrialNewGroupBinding.inflate(
            inflater,
            container, false
        )
        return bindingScope.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registering with this fragment as owner sends system back presses to the presenter
        // instead of the default pop, but only while the fragment's lifecycle is active.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onCloseClicked()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Removes the callback so back presses stop reaching the presenter once the fragment is
        // detached.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is not held, and any later
        // bindingScope access throws.
        binding = null
        super.onDestroyView()
    }
}
