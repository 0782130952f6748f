/*
 * Presenter for the wizard step where the user enters the destination host and port of a remote
 * forwarding rule. Text input arrives through the check methods, usable values are written into
 * the shared wizardData, and the view is driven through viewState. Every action runs in
 * presenterScope. Port validation goes to PortChecker, whose DataRuleListener callbacks below show
 * or hide errors and disable the continue button.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.text.TextUtils
import com.server.auditor.ssh.client.portforwarding.PortChecker
import com.server.auditor.ssh.client.login.portforwardingwizard.PortForwardingDestinationHostRemoteRuleView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingAnalytics
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingDestinationHostRemoteRulePresenter(
    val wizardData: PortForwardingWizardData
) : MvpPresenter<PortForwardingDestinationHostRemoteRuleView>(), PortChecker.DataRuleListener {

    /**
     * The checker gets this presenter as its listener, so each check reports back through the
     * overridden callbacks below.
     */
    private val portChecker = PortChecker(this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            PortForwardingAnalytics.Companion.logDestinationHostRemote()
            viewState.initView()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.goBack()
        }
    }

    fun onDataWasChanged() {
        presenterScope.launch {
            viewState.updateViewData()
        }
    }

    fun onContinueButtonPressed() {
        presenterScope.launch {
            viewState.navigateToNext(wizardData)
        }
    }

    fun onAddressCheckingRequested(input: CharSequence?) {
        presenterScope.launch {
            input?.let {
                // The address is stored even when it is blank, but then the continue button is
                // disabled.
                wizardData.destinationAddress = it.toString()
                if (input.isNotEmpty() && input.isNotBlank()) {
                    viewState.setContinueButtonEnabled(true)
                } else {
                    viewState.setContinueButtonEnabled(false)
                }
            }
        }
    }

    fun onPortCheckingRequested(input: CharSequence?) {
        presenterScope.launch {
            input?.let {
                // The isDigitsOnly check rejects signs and spaces.
                if (input.isNotEmpty() && input.isNotBlank() && TextUtils.isDigitsOnly(input)) {
                    // A digit string beyond Int range, such as "99999999999", gives null, so the
                    // previously stored port stays.
                    it.toString().toIntOrNull()?.let { port -> wizardData.destinationPortNumber = port }
                }

                // This check runs for any non-null input, including input that was not stored.
                portChecker.checkPortNumber(input)
            }
        }
    }

    override fun onShowErrorMessage() {
        presenterScope.launch {
            viewState.showErrorMessage()
        }
    }

    override fun onHideErrorMessage() {
        presenterScope.launch {
            viewState.hideErrorMessage()
        }
    }

    override fun onPortNumberIncorrect() {
        presenterScope.launch {
            viewState.setContinueButtonEnabled(false)
        }
    }

    /**
     * This only hides the error and does not re-enable continue; only the address check enables
     * it.
     */
    override fun onPortNumberCorrect() {
        presenterScope.launch {
            viewState.hidePortNumberError()
        }
    }

}
