/*
 * Shows how many days remain in a team trial, lets the user name a group to share, and sends the
 * Continue, Decide Later and back-press actions to the presenter. The presenter calls back through
 * the view interface. `showDaysLeft` installs every listener and the back callback.
 * `showSharedResult`, `showError` and `closeView` navigate, show a toast or finish the activity,
 * each deferred until the fragment is resumed.
 */
package com.server.auditor.ssh.client.fragments.team

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiresSomeDaysShareGroupView
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialExpiresSomeDaysShareGroupPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class TeamTrialExpiresShareGroupFragment :
    MvpAppCompatFragment(R.layout.team_trial_expires_share_group_fragment),
    TeamTrialExpiresSomeDaysShareGroupView {

    private val navArgs by navArgs<TeamTrialExpiresShareGroupFragmentArgs>()

    /**
     * Moxy creates the presenter from the navigation arguments, namely the share message type and
     * the chosen export group model.
     */
    private val presenter by moxyPresenter {
        TeamTrialExpiresSomeDaysShareGroupPresenter(
            navArgs.shareMessageType,
            navArgs.choseExportGroupModel
        )
    }

    /**
     * This default is sent to the presenter if Continue is pressed before the field is ever
     * edited.
     */
    private var groupName = "Shared Group"

    override fun showDaysLeft(daysUntilExpires: Long) {
        requireView().findViewById<AppCompatTextView>(ViewIds.expires_info_subtitle).text = getString(
            R.string.team_trial_expires_info_share_group_subtitle,
            daysUntilExpires
        )

        // The listeners are attached here rather than at view creation, so they only exist once
        // the presenter has called `showDaysLeft`.
        requireView().findViewById<TextView>(ViewIds.group_name_edit_field).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(edittext: Editable?) {

                // The whole field text is read again after every edit, so pasted or deleted text
                // is handled the same way as typing. For example, "  " leaves the button disabled.
                groupName =
                    requireView().findViewById<TextInputEditText>(ViewIds.group_name_edit_field).text.toString()

                // Continue is only allowed for a non-blank group name
                val enableButton = !groupName.isBlank() && groupName.isNotEmpty()
                requireView().findViewById<MaterialButton>(ViewIds.continue_button).isEnabled =
                    enableButton
            }
        })

        requireView().findViewById<MaterialButton>(ViewIds.continue_button).setOnClickListener {
            presenter.onContinueButtonPressed(groupName)
        }

        requireView().findViewById<MaterialButton>(ViewIds.decide_later_button).setOnClickListener {
            presenter.onDecideLaterButtonPressed()
        }

        // A back press is handled exactly like Decide Later. It is registered with this fragment
        // as the lifecycle owner.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onDecideLaterButtonPressed()
        }.also {
            it.isEnabled = true
        }
    }

    override fun showSharedResult(withTrial: Boolean, groupId: Long) {
        // Navigation waits until the fragment is resumed, so a presenter result that arrives while
        // paused is applied later.
        lifecycleScope.launchWhenResumed {
            findNavController().navigate(
                TeamTrialExpiresShareGroupFragmentDirections
                    .actionTeamTrialExpiresShareGroupToGroupsSuccessfullyShared(
                        withTrial,
                        longArrayOf(groupId)
                    )
            )
        }
    }

    override fun showError() {
        lifecycleScope.launchWhenResumed {
            Toast.makeText(
                requireContext(),
                R.string.sharing_group_error,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun closeView() {
        lifecycleScope.launchWhenResumed {
            // This ends the whole host activity, not just this fragment.
            requireActivity().finish()
        }
    }

    /**
     * It is assigned in `showDaysLeft`.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onDestroy() {
        // This removes the back handler from the activity's dispatcher before the fragment is torn
        // down.
        onBackPressedCallback.remove()
        super.onDestroy()
    }
}
