/*
 * A fragment screen where the user confirms or names the group to share when starting a team
 * trial. A moxy presenter is built from the navigation arguments and drives the screen through the
 * contract methods below, each of which runs its view work inside lifecycleScope.launch. Text
 * edits, the continue button and the back button or system back all go to the presenter. The
 * presenter replies by filling the views or by navigating up or on to the company details screen.
 * The view binding exists only between onCreateView and onDestroyView.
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
import com.server.auditor.ssh.client.binding.CreateTeamTrialChooseGroupBinding
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialChooseGroupContract
import com.server.auditor.ssh.client.presenters.teamtrial.CreateTeamTrialChooseGroupPresenter
import com.server.auditor.ssh.client.repositories.team.TeamTrialDBEntitiesRepository
import com.server.auditor.ssh.client.utils.EditableUtils
import com.server.auditor.ssh.client.utils.SpanUtils
import kotlinx.coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateTeamTrialChooseGroup : MvpAppCompatFragment(), CreateTeamTrialChooseGroupContract {

    /**
     * Set in onCreateView and cleared in onDestroyView, so any view access outside that window
     * fails in getViewBinding.
     */
    private var binding: CreateTeamTrialChooseGroupBinding? = null
    private val args: CreateTeamTrialChooseGroupArgs by navArgs()
    /**
     * Moxy creates the presenter lazily from the four navigation arguments, so those arguments
     * must be present when it is first used.
     */
    private val presenter by moxyPresenter {
        CreateTeamTrialChooseGroupPresenter(
            args.sharingKey,
            args.sharedGroupId,
            args.groupNameKey,
            args.isShareable
        )
    }
    /**
     * Assigned in onAttach and removed in onDetach.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private fun getViewBinding(): CreateTeamTrialChooseGroupBinding {
        // Throws IllegalStateException when called before onCreateView or after onDestroyView.
        return binding ?: throw IllegalStateException()
    }

    private fun initGroupNameField() {
        with(getViewBinding().groupNameEditField) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Each edit reports the full current text, including programmatic setText calls
                // from setGroupName or the default-name fill. A null Editable is sent as an empty
                // string.
                override fun afterTextChanged(s: Editable?) {
                    presenter.onGroupNameChanged(s?.toString().orEmpty())
                }

            })
            // Fill in the default group name when the field gains focus while blank
            getViewBinding().groupNameEditField.onFocusChangeListener = CreateTeamTrialChooseGroupFocusListener(this@CreateTeamTrialChooseGroup)
        }
    }

    private fun onGroupNameFocusChanged(hasFocus: Boolean) {
        // Only a gain of focus on empty or whitespace-only text fills the field. For example, "  "
        // is replaced by the default name, while "Prod" is left as it is.
        if (hasFocus) {
            if (getViewBinding().groupNameEditField.text.isNullOrBlank()) {
                getViewBinding().groupNameEditField.setText(EditableUtils.toEditable(getString(R.string.team_trial_via_sharing_default_new_shared_group_name)))
            }
        }
    }

    private fun initTitleAndBackButton() {
        getViewBinding().actionBar.title.setText(getString(R.string.create_team_promo_screen_group_to_share_title))
        getViewBinding().actionBar.backButton.setOnClickListener(CreateTeamTrialChooseGroupClickListener(this))
    }

    override fun initView() {
        // Registers the title and back button first, then the text field listeners, then the
        // continue button, which asks the presenter to submit the group.
        lifecycleScope.launch {
            initTitleAndBackButton()
            initGroupNameField()

            getViewBinding().continueButton.setOnClickListener {
                presenter.submitGroup()
            }
        }
    }

    /**
     * Shows the existing group's name in the header and its host count title in the footer.
     */
    override fun setExistGroupView(groupParameters: TeamTrialDBEntitiesRepository.GroupParametersResult.GroupParameters) {
        lifecycleScope.launch {
            getViewBinding().headerText.text = groupParameters.groupName
            getViewBinding().footerText.text = groupParameters.hostsCountTitle
        }
    }

    override fun setGroupName(name: String) {
        lifecycleScope.launch {
            getViewBinding().groupNameEditField.setText(name)
        }
    }

    override fun formattingSubtitle() {
        lifecycleScope.launch {
            val spannableString = SpannableStringBuilder(
                getString(
                    R.string.create_team_promo_screen_group_to_share_note
                )
            )
            // Bolds the all-hosts phrase inside the note text. The SPANNABLE buffer type lets the
            // TextView keep the span.
            val formattedSubtitle = SpanUtils.applySpans(
                spannableString,
                getString(R.string.create_team_promo_screen_group_to_share_note_all_hosts),
                StyleSpan(Typeface.BOLD)
            )
            getViewBinding().groupNoteText.setText(formattedSubtitle, TextView.BufferType.SPANNABLE)
        }
    }

    override fun setGroupCheckerImageVisibility(visible: Int) {
        lifecycleScope.launch {
            // Expects a View visibility constant such as View.VISIBLE or View.GONE and applies it
            // unchanged.
            getViewBinding().checkerImage.visibility = visible
        }
    }

    override fun navigateUp() {
        lifecycleScope.launch {
            findNavController().navigateUp()
        }
    }

    override fun navigateToCompanyDetailsScreen(
        sharingType: String,
        sharedGroupId: Long,
        groupName: String,
        isShareable: Boolean
    ) {
        lifecycleScope.launch {
            // Sends the sharing type, group id, group name and shareable flag as arguments of the
            // generated action to company details.
            val action = CreateTeamTrialChooseGroupDirections.actionCreateTeamTrialChooseGroupToCompanyDetailsScreen(
                sharingType,
                sharedGroupId,
                groupName,
                isShareable
            )
            findNavController().navigate(action)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle. A system back press calls the presenter instead of
        // popping the screen directly.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.showChooseGroupScreen()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Passing false for attachToParent means the container only supplies layout parameters,
        // and the fragment manager attaches the root view.
        binding = CreateTeamTrialChooseGroupBinding.inflate(inflater, container, false)
        return getViewBinding().root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Static entry points send a view click to the presenter's showChooseGroupScreen and a focus
     * change to onGroupNameFocusChanged. The view arguments are not read.
     */
    companion object {
        @JvmStatic
        fun onViewClicked(screen: CreateTeamTrialChooseGroup, view: View) = screen.presenter.showChooseGroupScreen()

        @JvmStatic
        fun onViewFocusChanged(screen: CreateTeamTrialChooseGroup, view: View, hasFocus: Boolean) = screen.onGroupNameFocusChanged(hasFocus)
    }
}
