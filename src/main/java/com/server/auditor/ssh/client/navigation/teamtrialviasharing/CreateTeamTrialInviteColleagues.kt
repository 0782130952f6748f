/*
 * Screen for inviting colleagues during team trial creation, built on InviteColleaguesFragment and
 * its binding. Clicks are forwarded to a Moxy presenter created with the sharingGroupId navigation
 * argument, and the presenter calls back navigateToSuccessScreen. Each action waits in
 * launchWhenStarted until the fragment is at least started.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialInviteColleaguesView
import com.server.auditor.ssh.client.presenters.teamtrial.CreateTeamTrialInviteColleaguesPresenter
import moxy.ktx.moxyPresenter

class CreateTeamTrialInviteColleagues : InviteColleaguesFragment(), CreateTeamTrialInviteColleaguesView {

    private val args by navArgs<CreateTeamTrialInviteColleaguesArgs>()

    /**
     * Created lazily by moxyPresenter, so the navigation args are read only when the presenter is
     * first needed.
     */
    private val presenter by moxyPresenter {
        CreateTeamTrialInviteColleaguesPresenter(args.sharingGroupId)
    }

    override fun initContinueButtonListener() {
        lifecycleScope.launchWhenStarted {
            binding.continueButton.setOnClickListener {
                presenter.onContinueButtonClicked()
            }
        }
    }

    /**
     * Close clicks trigger no action on this screen.
     */
    override fun onCloseClicked() {}

    override fun onCopyInvitationLinkButtonPressed() {
        lifecycleScope.launchWhenStarted {
            presenter.onCopyInvitationLinkButtonPressed()
        }
    }

    override fun navigateToSuccessScreen(sharingGroupId: Long) {
        lifecycleScope.launchWhenStarted {
            // The success destination receives the group id that the presenter passes back.
            val action = CreateTeamTrialInviteColleaguesDirections
                .toSuccess(sharingGroupId)

            findNavController().navigate(action)
        }
    }

}
