/*
 * Drives a screen for choosing a two-factor provider, with every view call launched in
 * presenterScope. On first attach it reports the screen as shown, then asks the view to
 * initialise. When the view reports its list is ready, it receives a freshly built two-item
 * provider list. A click reports the chosen id and opens setup with that id and the stored action.
 */
package com.server.auditor.ssh.client.presenters.totp

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.login.TwoFactorProviderView
import com.server.auditor.ssh.client.models.TwoFactorProviderItem
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * action is never read here; it is passed unchanged to openProviderSetup.
 */
class ChooseTwoFactorProviderPresenter(private val action: String) : MvpPresenter<TwoFactorProviderView>() {

    private val providerStore = AnalyticsTracker.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            providerStore.reportChooseProviderScreenShown()
            viewState.initView()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.finishScreen()
        }
    }

    fun onRecyclerReady() {
        presenterScope.launch {
            viewState.showProviders(buildProviders())
        }
    }

    fun onProviderClicked(providerId: Long) {
        presenterScope.launch {
            // The choice is reported before setup opens, within the same coroutine.
            providerStore.reportTwoFactorProviderChosen(providerId)
            viewState.openProviderSetup(action, providerId)
        }
    }

    // Provider ids: 0 is TOTP, 1 is Authy
    private fun buildProviders(): List<TwoFactorProviderItem> {
        val items = ArrayList<TwoFactorProviderItem>()

        val totpProvider = TwoFactorProviderItem(
            0L, R.drawable.ic_totp,
            R.string.two_factor_provider_totp_name,
            R.string.two_factor_provider_totp_description)
        val authyProvider = TwoFactorProviderItem(
            1L, R.drawable.ic_authy_red,
            R.string.two_factor_provider_authy_name,
            R.string.two_factor_provider_authy_description)

        // List order is TOTP then Authy, so TOTP is at index 0.
        items.add(totpProvider)
        items.add(authyProvider)

        return items
    }
}
