/*
 * Shows a progress screen while the presenter, built from the group ids in the navigation
 * arguments, processes sharing of several groups. The presenter reports the outcome through the
 * view callbacks, which either open the invitations, success or members screen, or finish the
 * activity. Back presses are captured for the fragment's whole life. Each navigation is deferred
 * to the resumed state.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pnikosis.materialishprogress.ProgressWheel
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.login.contracts.sharing.MultipleGroupSharingProcessView
import com.server.auditor.ssh.client.models.teams.TeamMemberItemList
import com.server.auditor.ssh.client.presenters.sharing.MultipleGroupSharingProcessPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class MultipleGroupSharingProcessFragment : MvpAppCompatFragment(R.layout.multiple_group_sharing_process_layout),
    MultipleGroupSharingProcessView {

    private val args: MultipleGroupSharingProcessFragmentArgs by navArgs()

    /**
     * Moxy creates the presenter on first access and reads the group ids from the navigation
     * arguments at that point, so the fragment must be started with those arguments.
     */
    private val presenter by moxyPresenter { MultipleGroupSharingProcessPresenter(args.groupIds) }

    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun showProgress() {
        // Spinning is deferred until the fragment is resumed, when its layout's views exist.
        lifecycleScope.launchWhenResumed {
            (view?.findViewById<View>(ViewIds.checking_progress) as ProgressWheel).spin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses are handed to the presenter.
        backPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                // Because this callback is enabled and tied to the fragment, system back does not
                // pop this screen.
                presenter.doNothing()
            }

        backPressedCallback.isEnabled = true
    }

    override fun onDestroy() {
        // Detaching the callback lets later back presses reach the activity's other handlers.
        backPressedCallback.remove()
        super.onDestroy()
    }

    override fun showPaidTeamScreen(slotsCount: Int, groupIdArray: LongArray) {
        lifecycleScope.launchWhenResumed {
            // Both the slot count and the group ids are forwarded as arguments to the invitations
            // screen.
            findNavController().navigate(
                MultipleGroupSharingProcessFragmentDirections.toManyGroupsSharedInvitationsFragment(
                    slotsCount,
                    groupIdArray
                )
            )
        }
    }

    override fun showTeamTrialScreen(sharedGroupsIds: LongArray) {
        // Navigation waits until resumed, so it never runs while the fragment is stopped.
        lifecycleScope.launchWhenResumed {
            findNavController().navigate(
                MultipleGroupSharingProcessFragmentDirections.toGroupsSuccessfullyShared(true, sharedGroupsIds)
            )
        }
    }

    override fun showGroupSharingScreen(
        groupIdArray: LongArray,
        members: TeamMemberItemList
    ) {
        lifecycleScope.launchWhenResumed {
            findNavController().navigate(
                MultipleGroupSharingProcessFragmentDirections.toManyGroupsSharedMembersFragment(
                    groupIdArray,
                    members
                )
            )
        }
    }

    override fun showLoginScreen() {
        // Unlike the navigations, finishing only waits for the created state, so it also runs
        // while the fragment is stopped.
        lifecycleScope.launchWhenCreated {
            requireActivity().finish()
        }
    }
}
