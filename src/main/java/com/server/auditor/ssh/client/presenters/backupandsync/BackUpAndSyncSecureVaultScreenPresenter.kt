/*
 * Presenter for the secure vault screen. It sends initView once, on first attach. The back press
 * closes the screen, and the setup button calls markVaultSeen on the AnalyticsTracker instance
 * before opening secure sync setup, each as a coroutine in presenterScope.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import com.server.auditor.ssh.client.login.BackUpAndSyncSecureVaultView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncSecureVaultScreenPresenter: MvpPresenter<BackUpAndSyncSecureVaultView>() {

    private val repository = AnalyticsTracker.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    fun onSetupSecureSyncButtonPressed() {
        presenterScope.launch {
            repository.markVaultSeen()
            viewState.openSecureSyncSetup()
        }
    }
}
