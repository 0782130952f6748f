package com.server.auditor.ssh.client.presenters.premium.trial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the screens of the pro-trial-expired flow: the state of the expired subscription.
 */
class ProTrialExpiredViewModel : ViewModel() {
    enum class Status { Expired, ExtensionAvailable }

    private val status = MutableLiveData<Status>()

    val subscriptionStatusLiveData: LiveData<Status> get() = status

    fun setStatus(value: Status) {
        status.value = value
    }
}
