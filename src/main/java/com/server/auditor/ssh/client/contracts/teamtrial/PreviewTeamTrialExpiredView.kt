/*
 * Adds to the shared expiry contract the button state, the user name, opening a checkout page by
 * its address, and closing.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface PreviewTeamTrialExpiredView : TeamTrialExpiredView {
    fun setButtonState(state: ProgressButton.ButtonState)
    fun showUsername(username: String)
    fun openCheckoutPage(checkoutPageUrl: String)
    fun close()
}
