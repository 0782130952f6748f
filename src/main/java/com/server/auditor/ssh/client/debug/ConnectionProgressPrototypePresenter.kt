/*
 * Turns presses on the prototype view into connection-progress commands: each handler launches a
 * coroutine in the presenter's scope and sends one call to viewState, with no state kept in this
 * class.
 */
package com.server.auditor.ssh.client.debug

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ConnectionProgressPrototypePresenter : MvpPresenter<ConnectionProgressPrototypeView>() {

    /**
     * Moxy calls this only for the presenter's first attached view, so initView is not repeated
     * when a recreated view attaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    /**
     * Because every handler launches in presenterScope, its command is dropped if the presenter is
     * destroyed before the coroutine runs.
     */
    fun onShowProgressPressed() {
        presenterScope.launch {
            viewState.showProgress()
        }
    }

    fun onHideProgressPressed() {
        presenterScope.launch {
            viewState.hideProgress()
        }
    }

    fun onAddIdentityStepPressed() {
        presenterScope.launch {
            viewState.addIdentityStep()
        }
    }

    fun onAddKeyStepPressed() {
        presenterScope.launch {
            viewState.addKeyStep()
        }
    }

    fun onAddPasswordStepPressed() {
        presenterScope.launch {
            viewState.addPasswordStep()
        }
    }

    fun onAddInteractiveStepPressed() {
        presenterScope.launch {
            viewState.addInteractiveStep()
        }
    }

    fun onAddFingerprintStepPressed() {
        presenterScope.launch {
            viewState.addFingerprintStep()
        }
    }

    fun onMarkSuccessPressed() {
        presenterScope.launch {
            viewState.markSuccess()
        }
    }

    fun onMarkFailedPressed() {
        presenterScope.launch {
            viewState.markFailed()
        }
    }
}
