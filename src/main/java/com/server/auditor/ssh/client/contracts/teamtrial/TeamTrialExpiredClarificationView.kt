/*
 * Extends the shared expiry contract with the screen that argues for keeping the team: three
 * argument sections, a bottom section and three images toggle independently, the deactivate button
 * shows progress, and the dialog can grow to full height. Visibility and button state are replayed
 * to a re-attached view; the four navigation methods override the default and run once.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface TeamTrialExpiredClarificationView : TeamTrialExpiredView {
    fun updateFirstArgumentVisibility(isVisible: Boolean)
    fun updateSecondArgumentVisibility(isVisible: Boolean)
    fun updateThirdArgumentVisibility(isVisible: Boolean)
    fun updateBottomSectionVisibility(isVisible: Boolean)
    fun updatePhoneImageVisibility(isVisible: Boolean)
    fun updateDoggoImageVisibility(isVisible: Boolean)
    fun updateDudeImageVisibility(isVisible: Boolean)
    fun updateDeactivateTeamButtonState(state: ProgressButton.ButtonState)
    fun expandDialogToFullHeight()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToTrialExtensionDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToErrorDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToChooseTeamPlanScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateBack()
}
