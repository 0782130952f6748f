package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.login.views.PortForwardingTypeView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingTypeSelectorPresenter : MvpPresenter<PortForwardingTypeView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            viewState.initView()
            viewState.showFirstTypeTab()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onSkipButtonPressed(itemId: Int) {
        presenterScope.launch {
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
                0 -> viewState.showFirstTypeTab()
                1 -> viewState.showSecondTypeTab()
                2 -> viewState.showThirdTypeTab()
            }
        }
    }

    fun onContinueButtonPressed(checkedItemPosition: Int) {
        presenterScope.launch {
            when (checkedItemPosition) {
                0 ->  viewState.openFirstTypeSetup()
                1 ->  viewState.openSecondTypeSetup()
                2 -> viewState.openThirdTypeSetup()
            }
        }
    }

    fun onLearnMoreClicked() {
        presenterScope.launch { viewState.openLearnMore() }
    }

    companion object
}
