/*
 * Runs the port-forwarding type selection screen through a Moxy view state. Each user action
 * launches a coroutine on the presenter scope that sends commands to the view. Positions 0, 1 and
 * 2 mean local, remote and dynamic forwarding in tab selection, skip and continue. Any other
 * position sends no view command.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingTypeView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingTypeSelectorPresenter : MvpPresenter<PortForwardingTypeView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The view is initialized before the local description is shown, so the first screen
        // matches position 0.
        presenterScope.launch {
            viewState.initView()
            viewState.showLocalTypeDescription()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onSkipButtonPressed(itemId: Int) {
        presenterScope.launch {
            // The skip is reported before the position is checked, so an unknown itemId is still
            // counted but calls no skipWizard.
            AnalyticsTracker.getInstance().reportPortForwardingWizardSkipped()

            when (itemId) {
                0 -> {
                    viewState.skipWizard(0)
                }

                1 -> {
                    viewState.skipWizard(1)
                }

                2 -> {
                    viewState.skipWizard(2)
                }
            }
        }
    }

    fun onTabItemSelected(i: Int) {
        presenterScope.launch {
            when (i) {
                0 -> viewState.showLocalTypeDescription()
                1 -> viewState.showRemoteTypeDescription()
                2 -> viewState.showDynamicTypeDescription()
            }
        }
    }

    /**
     * For example, checkedItemPosition 1 starts remote rule creation, the same position that shows
     * the remote tab description.
     */
    fun onContinueButtonPressed(checkedItemPosition: Int) {
        presenterScope.launch {
            when (checkedItemPosition) {
                0 ->  viewState.startLocalRuleCreation()
                1 ->  viewState.startRemoteRuleCreation()
                2 -> viewState.startDynamicRuleCreation()
            }
        }
    }

    fun onLearnMoreClicked() {
        presenterScope.launch { viewState.openLearnMorePage() }
    }

    companion object
}
