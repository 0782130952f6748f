/*
 * Backs a debug panel where each handler launches a coroutine in the presenter scope to edit a
 * stored setting or trigger an action. Some handlers push the new value back to the view.
 * onFirstViewAttach sets the view up once, then shows the stored shared flag and the enterprise
 * SSO flag. Flags live either in the insensitive key-value repository, read with a false default,
 * or in AppSettings.
 */
package com.server.auditor.ssh.client.debug

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper
import com.server.auditor.ssh.client.repositories.SurveyLastReviewDateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class DebugPanelPresenter : MvpPresenter<DebugPanelView>() {

    private val insensitiveKeyValueRepository = AppSettings.getInstance().insensitiveKeyValueRepository
    /**
     * The review date tracker writes through the same repository instance, with Dispatchers.IO as
     * its dispatcher.
     */
    private val reviewDateTracker = SurveyLastReviewDateRepository(insensitiveKeyValueRepository, Dispatchers.IO)

    fun onResetLastReviewDateClicked() {
        presenterScope.launch {
            reviewDateTracker.updateLastReviewDate()
        }
    }

    fun onRememberLastReviewDateClicked() {
        presenterScope.launch {
            // Stores the current time in epoch milliseconds as the last review date.
            reviewDateTracker.updateLastReviewDate(System.currentTimeMillis())
        }
    }

    fun onResetAddToSnippetsPresentedPressed() {
        presenterScope.launch {
            insensitiveKeyValueRepository.edit()
                .remove("was_add_to_snippets_hint_presented")
                .apply()
        }
    }

    fun onStartConnectionFlowProgressPrototype() {
        presenterScope.launch {
            viewState.startConnectionFlowProgressPrototype()
        }
    }

    override fun onFirstViewAttach() {
        // initViews runs synchronously, before the launched coroutine fills in the flag values.
        viewState.initViews()
        presenterScope.launch {
            val wasShared = insensitiveKeyValueRepository.getBoolean("was_data_shared", false)
            viewState.setWasSharedFlag(wasShared)
            viewState.setWasLoggedEnterpriseSso(AppSettings.getInstance().wasLoggedEnterpriseSso)
        }
    }

    fun updateWasSharedFlag(value: Boolean) {
        presenterScope.launch {
            // Writes only when setting true or when the key already exists, so false with no
            // stored key writes nothing and reads still get false from the default.
            if (value || insensitiveKeyValueRepository.contains("was_data_shared")) {
                insensitiveKeyValueRepository.edit()
                    .putBoolean("was_data_shared", value)
                    .apply()
            }
        }
    }

    fun updateWasLoggedEnterpriseSSO(value: Boolean) {
        presenterScope.launch {
            // Skips both the write and the view update when the value is unchanged.
            if (value != AppSettings.getInstance().wasLoggedEnterpriseSso) {
                AppSettings.getInstance().wasLoggedEnterpriseSso = value
                viewState.setWasLoggedEnterpriseSso(value)
            }
        }
    }

    fun onUnshareEverythingClicked() {
        presenterScope.launch {
            SharingHelper().unshareEverything()
        }
    }

    fun onSetRootedPressed() {
        presenterScope.launch {
            TermiusApplication.setRooted()
        }
    }

    fun removeWasSharedFlag() {
        presenterScope.launch {
            insensitiveKeyValueRepository.edit().remove("was_data_shared").apply()
            // The view gets false, the same value getBoolean returns for the now missing key.
            viewState.setWasSharedFlag(false)
        }
    }

}
