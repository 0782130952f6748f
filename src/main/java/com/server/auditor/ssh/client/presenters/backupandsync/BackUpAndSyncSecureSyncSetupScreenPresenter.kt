/*
 * Presenter for the secure sync setup screen that keeps the "sync keys and passwords" choice in
 * memory and routes the continue press. The checkbox handler updates that choice and enables or
 * disables the separate keys and passwords controls. Continue hands the choice to
 * AnalyticsTracker.saveSyncKeysAndPasswords. It then branches on AppSettings sync and encryption
 * flags and on the ExpiredScreenResolver screen type, choosing settings, the vault or the plan
 * chooser. A chosen plan or a successful authorization then shows setup success.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.checkout.ExpiredScreenResolver
import com.server.auditor.ssh.client.login.BackUpAndSyncSecureSyncSetupView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class BackUpAndSyncSecureSyncSetupScreenPresenter: MvpPresenter<BackUpAndSyncSecureSyncSetupView>() {

    private val repository = AnalyticsTracker.getInstance()
    private val termiusStorage = AppSettings.getInstance()
    private val keyValueStore =
        ExpiredScreenResolver(termiusStorage.insensitiveKeyValueRepository)

    override fun attachView(view: BackUpAndSyncSecureSyncSetupView?) {
        super.attachView(view)
        // This runs on every attach, not only the first, so a recreated view gets the checkbox
        // state held here. That state starts as true.
        viewState.setSyncKeysAndPasswordsChecked(syncKeysAndPasswords)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    /**
     * This is the only copy of the choice and lives as long as the presenter. Continue reads it.
     */
    private var syncKeysAndPasswords = true

    fun onEmptyHook() {

    }

    fun onSyncKeysAndPasswordCheckboxChecked(checked: Boolean) {
        presenterScope.launch {
            syncKeysAndPasswords = checked
            // The two controls are enabled only while the combined option is unchecked. Checked
            // true disables both; checked false enables both.
            viewState.setKeysEnabled(!syncKeysAndPasswords)
            viewState.setPasswordsEnabled(!syncKeysAndPasswords)
        }
    }

    fun onContinueButtonPressed() {
        presenterScope.launch {
            repository.saveSyncKeysAndPasswords(syncKeysAndPasswords)
            // The choice is saved before any branch. With sync off, the plan chooser receives it
            // instead, for example showChoosePlan(false) after the box was unchecked.
            if (termiusStorage.isSyncEnabled()) {
                // Sync settings open only when the vault (encrypted sync) is set up and no screen type is stored;
                // otherwise the secure vault opens.
                if (termiusStorage.isEncryptionEnabled() && keyValueStore.isScreenTypeEmpty()) {
                    viewState.openSyncSettings()
                } else {
                    viewState.openSecureVault()
                }
            } else {
                viewState.showChoosePlan(syncKeysAndPasswords)
            }
        }
    }

    fun onAuthorizationSucceeded() {
        presenterScope.launch {
            viewState.showSetupSuccess()
        }
    }

    /**
     * A declined plan (false) leaves the screen unchanged. Only true shows setup success, as
     * onAuthorizationSucceeded does unconditionally.
     */
    fun onChoosePlanResultReceived(isPlanChosen: Boolean) {
        presenterScope.launch {
            if (isPlanChosen) {
                viewState.showSetupSuccess()
            }
        }
    }
}
