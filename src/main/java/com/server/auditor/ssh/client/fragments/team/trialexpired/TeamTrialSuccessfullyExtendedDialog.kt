/*
 * Shows a dialog confirming that a team trial was extended: the title shows the added days, the
 * body shows the end date, and a continue button is wired up. The Moxy presenter is built from the
 * trial and extension day counts, while the end date is only formatted into text here. View
 * updates run inside lifecycleScope.launchWhenStarted blocks, so they wait until the dialog is
 * started and the view binding exists. The binding is released in onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.TeamTrialSuccessfullyExtendedDialogBinding
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExtendedView
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.TeamTrialNavigator
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialSuccessfullyExtendedPresenter
import com.server.auditor.ssh.client.utils.datesort.DateHelper
import java.util.Calendar
import java.util.Locale
import moxy.ktx.moxyPresenter

class TeamTrialSuccessfullyExtendedDialog(private val trialDays: Int,
                                          private val extendedDays: Int,
                                          private val extendedUntilDate: Calendar,
                                          callback: TeamTrialNavigator
) : TeamTrialExpiredDialog<TeamTrialSuccessfullyExtendedPresenter>(callback), TeamTrialExtendedView {

    /**
     * Moxy creates the presenter lazily from the constructor's two day counts; extendedUntilDate
     * is not passed to it.
     */
    override val presenter by moxyPresenter {
        TeamTrialSuccessfullyExtendedPresenter(trialDays, extendedDays)
    }

    private var _binding: TeamTrialSuccessfullyExtendedDialogBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * IllegalStateException.
     */
    private val binding: TeamTrialSuccessfullyExtendedDialogBinding
        get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = TeamTrialSuccessfullyExtendedDialogBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun initView() {
        super.initView()
        lifecycleScope.launchWhenStarted {
            showExtendedDays()
            showDateInfo()
            setInviteClickListener()
        }
    }

    private fun showDateInfo() {
        // The month name is always English, whatever the device locale. Calendar.MONTH is
        // zero-based, so a stored value of 2 yields "March".
        val dateInfo = getString(
            R.string.trial_extended_by_date_info,
            DateHelper.formatDay(extendedUntilDate),
            extendedUntilDate.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH),
            extendedUntilDate[Calendar.YEAR]
        )
        binding.trialExtendedByDateInfo.text = dateInfo
    }

    private fun showExtendedDays() {
        val dateExtended = getString(
            R.string.trial_successfully_extended_by_days,
            extendedDays
        )
        binding.title.text = dateExtended
    }

    private fun setInviteClickListener() {
        binding.continueButton.setOnClickListener(InviteClickListener(this))
    }


    override fun navigateToInviteColleaguesScreen() {
        lifecycleScope.launchWhenStarted {
            val intent = Intent(context, FragmentNavigationContainerActivity::class.java).apply {
                // The container activity receives this action string to choose the invite-members
                // screen. closeFlow runs only after startActivity has been called.
                action = "teamTrialInviteMembersFeature"
            }
            startActivity(intent)

            closeFlow()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view is not kept alive; any later binding
        // access throws.
        _binding = null
    }

    override fun playConfettiAnimation() {
        lifecycleScope.launchWhenStarted {
            binding.confettiAnimation.playAnimation()
        }
    }

    companion object {
        /**
         * Static entry point that forwards a continue click to the presenter's
         * onContinueButtonClicked.
         */
        @JvmStatic
        fun handleInviteClick(dialog: TeamTrialSuccessfullyExtendedDialog, view: View) = dialog.presenter.onContinueButtonClicked()
    }
}
