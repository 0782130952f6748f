/*
 * Presenter for the backup-and-sync promo screen that sends the view initView once, on first
 * attach, and then turns each button press into a single view command launched in presenterScope.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import com.server.auditor.ssh.client.login.BackUpAndSyncPromoView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncPromoScreenPresenter: MvpPresenter<BackUpAndSyncPromoView>() {

    private val repository = AnalyticsTracker.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onLearnMoreButtonPressed() {
        presenterScope.launch {
            viewState.navigateToSecureVaultScreen()
        }
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onSetupSecureSyncButtonPressed() {
        presenterScope.launch {
            // markPromoSeen is called before the navigation command inside the same coroutine, so
            // the tracker call always runs first.
            repository.markPromoSeen()
            viewState.navigateToSecureSyncSetupScreen()
        }
    }
}
