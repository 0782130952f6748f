/*
 * Drives the screen where the user picks how credentials are shared for a group. On first attach
 * it passes the group name and sharing type to the view and sends initial sharing stats for the
 * group id. Each mode button opens its matching info screen and then records the chosen mode with
 * the analytics interactor.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.utils.CredentialsSharingModeAnalyticsInteractor
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.views.sharing.SharingModeView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ChooseSharingModePresenter(
    private val groupId: Long,
    private val groupName: String,
    private val sharingType: Int
) : MvpPresenter<SharingModeView>() {

    /**
     * One interactor instance serves every handler, so the initial stats and each chosen mode go
     * through the same object.
     */
    private val sharingState = CredentialsSharingModeAnalyticsInteractor()

    fun onBackPressed() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onDoNotShareCredentialsButtonClicked() {
        presenterScope.launch {
            viewState.showDoNotShareCredentialsInfoScreen()
            sharingState.setCredentialsSharingMode(AnalyticsEvents.CredentialsSharingMode.NO_CREDENTIALS)
        }
    }

    fun onShareCredentialsButtonClicked() {
        presenterScope.launch {
            viewState.showShareCredentialsInfoScreen()
            sharingState.setCredentialsSharingMode(AnalyticsEvents.CredentialsSharingMode.CREDENTIALS)
        }
    }

    fun onMultikeyButtonClicked() {
        presenterScope.launch {
            viewState.showMultikeyInfoScreen()
            sharingState.setCredentialsSharingMode(AnalyticsEvents.CredentialsSharingMode.MULTI_KEY)
        }
    }

    /**
     * The view is initialised before the stats call, so the screen renders even while the stats
     * are still being sent.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView(groupName, sharingType)
            sharingState.sendInitialSharingStats(groupId)
        }
    }
}
