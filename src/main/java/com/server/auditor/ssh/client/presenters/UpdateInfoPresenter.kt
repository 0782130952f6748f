/*
 * Presenter for an update-info screen. It initializes the view on first attach and, when the
 * install button is clicked, asks UpdateInfoInstaller to check Play Services. The installer's two
 * listener callbacks then pick which view state to show.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.interactors.UpdateInfoInstaller
import com.server.auditor.ssh.client.login.UpdateInfoView

import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

class UpdateInfoPresenter : MvpPresenter<UpdateInfoView>(), UpdateInfoInstaller.Listener {

    /**
     * The presenter passes itself as listener, so the availability check returns nothing directly;
     * its result arrives only through the two overrides below.
     */
    private val installer = UpdateInfoInstaller(this)

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onInstallUpdateButtonClicked() {
        presenterScope.launch {
            installer.checkPlayServicesAvailability()
        }
    }

    override fun onPlayServicesAreAvailable() {
        presenterScope.launch {
            viewState.showPlayServicesAvailableState()
        }
    }

    /**
     * Called when the installer reports that Play Services are unusable, and switches the view to
     * its unavailable state.
     */
    override fun onPlayServicesAreNotUnavailable() {
        presenterScope.launch {
            viewState.showPlayServicesUnavailableState()
        }
    }

    fun onLogoutButtonClicked() {
        presenterScope.launch {
            viewState.performLogout()
        }
    }

}
