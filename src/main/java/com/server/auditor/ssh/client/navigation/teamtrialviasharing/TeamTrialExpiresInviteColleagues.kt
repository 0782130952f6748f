/*
 * Adapts the invite-colleagues screen for an expiring team trial. It relabels the continue button
 * to "done" and sends that button's clicks and the copy-link action to a Moxy presenter. Ending
 * the flow closes the hosting activity, and each UI action waits via launchWhenCreated until the
 * lifecycle reaches CREATED.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiresInviteColleaguesView
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialExpiresInviteColleaguesPresenter
import moxy.ktx.moxyPresenter

class TeamTrialExpiresInviteColleagues : InviteColleaguesFragment(), TeamTrialExpiresInviteColleaguesView {
    private val presenter by moxyPresenter {
        TeamTrialExpiresInviteColleaguesPresenter(
        )
    }

    override fun initView() {
        super.initView()

        lifecycleScope.launchWhenCreated {
            showContinueButtonLabel(
                getString(R.string.done)
            )
        }
    }

    override fun onCloseClicked() {
        // The close button and the end of the flow share one path, so both finish the whole
        // activity, not just this fragment.
        finishFlow()
    }

    override fun finishFlow() {
        lifecycleScope.launchWhenCreated {
            requireActivity().finish()
        }
    }

    override fun initContinueButtonListener() {
        lifecycleScope.launchWhenCreated {
            binding.continueButton.setOnClickListener {
                // The click is only reported to the presenter; this listener does not end the flow
                // itself.
                presenter.onDoneButtonClicked()
            }
        }
    }

    override fun onCopyInvitationLinkButtonPressed() {
        lifecycleScope.launchWhenCreated {
            presenter.onCopyInvitationLinkButtonPressed()
        }
    }
}
