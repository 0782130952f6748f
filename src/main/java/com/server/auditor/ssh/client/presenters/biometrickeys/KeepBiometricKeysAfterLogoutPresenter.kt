/*
 * Runs the logout screen that asks whether biometric keys should be kept. On first attach it shows
 * a loading state and asks the count interactor for the number of stored biometric keys; the
 * result comes back through onCountReady. The user's choice is passed to the logout interactor,
 * which reports back through onSuccess, leading to the login screen, or onFailed, which closes the
 * screen.
 */
package com.server.auditor.ssh.client.presenters.biometrickeys

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.biometrickeys.BiometricKeysCountInteractor
import com.server.auditor.ssh.client.interactors.biometrickeys.LogoutInteractor
import com.server.auditor.ssh.client.login.contracts.biometrickeys.KeepBiometricKeysView
import com.server.auditor.ssh.client.repositories.LogoutTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class KeepBiometricKeysAfterLogoutPresenter
    : MvpPresenter<KeepBiometricKeysView>(), LogoutInteractor.LogoutCallback, BiometricKeysCountInteractor.BiometricKeysCountCallback {

    private val keepKeysHelper = LogoutInteractor(LogoutTask(App.getInstance().syncServiceHelper), this)
    private val keyStore = BiometricKeysCountInteractor(App.getInstance().sshKeyDBAdapter, Dispatchers.IO, this)

    fun onBackPressed() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun onLogoutPressed(keepKeys: Boolean) {
        presenterScope.launch {
            // The keep flag is passed on unchanged, and the outcome arrives later through
            // onSuccess or onFailed.
            keepKeysHelper.logout(keepKeys)
        }
    }

    override fun onFailed() {
        viewState.close()
    }

    override fun onCountReady(count: Int) {
        viewState.showKeysCount(count)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Loading is shown before the count request starts; the count arrives later through
        // onCountReady.
        viewState.showLoading()

        presenterScope.launch {
            keyStore.requestBiometricKeysCount()
        }
    }

    override fun onSuccess() {
        viewState.navigateToLogin()
    }
}
