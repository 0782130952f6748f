/*
 * Extends the shared expiry contract with the trial progress screen: four dash rings for hosts,
 * groups, invitations and completion, each able to spin, reset or show success, with the
 * completion ring also taking warning and error; three progress bar levels; counts with their own
 * visibility; and dialogs for a granted or refused extension. Every method, dialogs and navigation
 * included, uses the class default.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import java.util.Calendar
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface TeamTrialView : TeamTrialExpiredView {
    /**
     * Carries the extension's amount, its months and a date for the success dialog.
     */
    fun openTrialSuccessfullyExtendedDialog(amount: Int, months: Int, date: Calendar)
    fun setIndeterminateCompleteDashRing(indeterminate: Boolean)
    fun setIndeterminateHostsDashRing(indeterminate: Boolean)
    fun setIndeterminateGroupsDashRing(indeterminate: Boolean)
    fun setIndeterminateInvitationsDashRing(indeterminate: Boolean)
    fun resetGroupsDashRing(enabled: Boolean)
    fun resetHostsDashRing(enabled: Boolean)
    fun resetInvitationsDashRing(enabled: Boolean)
    fun resetCompletesDashRing(enabled: Boolean)
    fun showGroupsDashRingSuccess()
    fun showHostsDashRingSuccess()
    fun showInvitationsDashRingSuccess()
    fun showCompleteDashRingSuccess(date: Calendar)
    fun showCompleteDashRingWarning()
    fun showCompleteDashRingError()
    fun setCompleteProgressBarSuccessScheme()
    fun setCompleteProgressBarWarningScheme()
    fun setCompleteProgressBarErrorScheme()
    fun setCompleteProgressBarLevel(level: Int)
    fun setGroupsProgressBarLevel(level: Int)
    fun setHostsProgressBarLevel(level: Int)
    fun updateHostsCount(count: Int)
    fun updateHostsCountVisibility(visible: Boolean)
    fun updateGroupsCount(count: Int)
    fun updateGroupsCountVisibility(visible: Boolean)
    fun updateInvitationsCount(count: Int)
    fun updateInvitationsCountVisibility(visible: Boolean)
    fun openTeamTrialExtensionRejectedDialog(days: Int)
    fun navigateToErrorDialog()
    fun navigateBack()
}
