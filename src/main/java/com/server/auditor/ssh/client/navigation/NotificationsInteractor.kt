package com.server.auditor.ssh.client.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.remote.ConfigStore
import com.server.auditor.ssh.client.app.remote.KeyValueStore
import com.server.auditor.ssh.client.app.remote.ProfileStore
import com.server.auditor.ssh.client.app.remote.SessionStore
import com.server.auditor.ssh.client.app.remote.UserProfileApiRepository
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The in-app messages that the bell, the notifications list and the forced-action router show,
 * with the bell's dot: "critical" while an unseen message asks for an action, "medium" while
 * another one is unseen, "none" otherwise.
 */
class NotificationsInteractor(
    private val hostStore: KeyValueStore,
    private val configStore: ConfigStore,
    private val sessionStore: SessionStore,
    private val profileStore: ProfileStore,
    private val analyticsTracker: AnalyticsTracker,
    private val ownerStore: UserProfileApiRepository,
    private val appSettings: AppSettings
) {
    private var messages: List<InAppMessageModel> = emptyList()
    private var syncing = false
    private val inAppMessages = MutableLiveData(container())

    fun getInAppMessages(): LiveData<InAppMessageContainer> = inAppMessages

    fun dismiss(id: Int) {
        messages = messages.filterNot { it.messageId == id }
        publish()
    }

    fun setSyncing(value: Boolean) {
        syncing = value
        publish()
    }

    /** Loads the account's messages from the cloud; while it runs the list reads as syncing. */
    suspend fun refresh() {
        setSyncing(true)
        configStore.requestInAppMessages()?.let { messages = it }
        setSyncing(false)
    }

    /** Loads the messages in the background, as the main window does each time it comes to the front. */
    fun load() {
        MainScope().launch { refresh() }
    }

    fun clear() {
        messages = emptyList()
        publish()
    }

    private fun publish() {
        inAppMessages.postValue(container())
    }

    private fun container(): InAppMessageContainer {
        val unseen = messages.filterNot { it.isSeen }
        val dotType = when {
            unseen.any { it.forceToDoAction } -> "critical"
            unseen.isNotEmpty() -> "medium"
            else -> "none"
        }
        return InAppMessageContainer(syncing, dotType, messages)
    }
}
