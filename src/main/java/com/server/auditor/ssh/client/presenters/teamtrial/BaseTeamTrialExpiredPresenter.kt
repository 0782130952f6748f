/*
 * Base presenter for team-trial-expired screens. After the account details fetch ends, it picks
 * either the expired path or the not-expired path, and each runs in presenterScope. Subclasses
 * override showExpiredState, which closes the flow by default, and onAccountNotExpired, which does
 * nothing by default.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import androidx.lifecycle.LiveData
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiredView
import com.server.auditor.ssh.client.checkout.ExpiredScreenResolver
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

abstract class BaseTeamTrialExpiredPresenter<V : TeamTrialExpiredView>: MvpPresenter<V>() {

    val accountResult: LiveData<String> = AppSettings.getInstance().bulkAccountResult

    private val keyValueStore = ExpiredScreenResolver(AppSettings.getInstance().insensitiveKeyValueRepository)

    /**
     * A failed fetch takes the same path as an account that has not expired.
     */
    fun onFetchAccountDetailsFailed() {
        presenterScope.launch {
            onAccountNotExpired()
        }
    }

    fun onFetchAccountDetailsSuccess() {
        presenterScope.launch {
            // An empty stored screen type leads to the expired state, and any stored value leads
            // to the not-expired path.
            if (keyValueStore.isScreenTypeEmpty()) {
                showExpiredState()
            } else {
                onAccountNotExpired()
            }
        }
    }

    protected open fun showExpiredState() {
        viewState.closeFlow()
    }

    protected open fun onAccountNotExpired() {}

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
        }
    }
}
