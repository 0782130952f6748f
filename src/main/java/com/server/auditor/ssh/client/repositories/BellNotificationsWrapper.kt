/*
 * Turns the interactor's in-app message LiveData into a StateFlow of bell notification models.
 * Each container is mapped with mapLatest: while it is syncing the result is Empty; otherwise each
 * message is converted by its action string, and unknown actions are dropped. Key-exchange
 * messages become grant-access notifications with an avatar URI, which comes from the base store
 * or is downloaded and then stored there. Dismissing a notification also sets the interactor to
 * syncing.
 */
package com.server.auditor.ssh.client.repositories

import android.net.Uri
import androidx.lifecycle.asFlow
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.navigation.InAppMessageModel
import com.server.auditor.ssh.client.navigation.NotificationsInteractor
import com.server.auditor.ssh.client.ui.BaseNotificationModel
import com.server.auditor.ssh.client.ui.GrantAccessNotification
import com.server.auditor.ssh.client.ui.NotificationModel
import com.server.auditor.ssh.client.utils.DateUtils2
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

class BellNotificationsWrapper constructor(
    private val notificationsInteractor: NotificationsInteractor,
    externalScope: CoroutineScope
) {

    private val notificationsSettings = ServiceLocator.instance.getNavigationStore()
    private val avatarRepository = ServiceLocator.instance.getPortForwardStore()

    private val inAppMessages = notificationsInteractor.getInAppMessages()
        .asFlow()

    /**
     * mapLatest cancels a conversion still in progress, such as an avatar download, when a newer
     * container arrives. stateIn keeps the upstream collected for 5 seconds after the last
     * subscriber leaves, and starts with an empty Success rather than Empty.
     */
    val notifications: StateFlow<Result> = inAppMessages
        .mapLatest { container ->
            if (container.isSyncing) {
                return@mapLatest Result.Empty
            }
            Result.Success(container.inAppMessages.mapNotNull { message -> convertInAppMessage(message) })
        }.stateIn(
            externalScope,
            SharingStarted.WhileSubscribed(5000),
            Result.Success(notifications = listOf())
        )

    fun dismissNotification(id: Int) {
        notificationsInteractor.dismiss(id)
        // Sets syncing right after the dismiss, so a container still marked as syncing maps to
        // Result.Empty instead of a list.
        notificationsInteractor.setSyncing(value = true)
    }

    fun clearNotifications() {
        notificationsInteractor.clear()
    }

    private suspend fun convertInAppMessage(inAppMessage: InAppMessageModel): BaseNotificationModel? {
        val timestamp = DateUtils2.parseDateToMillis(inAppMessage.createdAt)
        val formattedDate = dateFormat.format(Date(timestamp))
        // Only the key-exchange action and three other listed actions produce a model; any other
        // action returns null and is removed by mapNotNull.
        return when (inAppMessage.action) {
            "app-message://kex" -> prepareConfirmAccessNotificationModel(
                formattedDate,
                inAppMessage
            )

            "termius-message://rooted",
            "termius-message://migrate-to-new-crypto",
            "termius-message://team-survey" -> {
                NotificationModel(
                    inAppMessage.messageId,
                    inAppMessage.title,
                    inAppMessage.body,
                    formattedDate,
                    inAppMessage.isSeen,
                    inAppMessage.action,
                    inAppMessage.buttonName
                )
            }

            else -> null
        }
    }

    private suspend fun prepareConfirmAccessNotificationModel(
        formattedDate: String,
        inAppMessage: InAppMessageModel
    ): GrantAccessNotification? {
        val username = inAppMessage.attributes?.username
        // A missing attribute id becomes -1, so it is rejected on the next line together with a
        // null or empty username.
        val messageId = (inAppMessage.attributes?.messageId ?: -1)
        if (username.isNullOrEmpty() || messageId < 0) {
            return null
        }
        // The notification's own id is recorded before the avatar lookup, even if no avatar URI is
        // found later.
        notificationsSettings.addActionId(inAppMessage.messageId)
        // The attribute messageId, not the notification id, serves as the team member id for the
        // avatar. A stored URI is used first, and the download runs only when that lookup gives
        // null.
        val fileUri = ServiceLocator.instance.getBaseStore().getAvatarUri(messageId)
            ?: downloadTeamMemberAvatar(messageId)
        return GrantAccessNotification(
            id = inAppMessage.messageId,
            title = inAppMessage.title,
            username = username,
            createdAt = formattedDate,
            isSeen = inAppMessage.isSeen,
            action = inAppMessage.action,
            buttonName = inAppMessage.buttonName,
            imageUri = fileUri,
            messageId = messageId,
        )
    }

    private suspend fun downloadTeamMemberAvatar(teamMemberId: Int): Uri? {
        // Found stores the loaded bytes and NotFound stores a URI with null bytes; any other load
        // result leaves the notification without an image.
        return when (val result = avatarRepository.loadAvatar(teamMemberId)) {
            is PortForwardStore.LoadResult.Found -> ServiceLocator.instance
                .getBaseStore()
                .createAvatarUri(teamMemberId, result.bytes)
            is PortForwardStore.LoadResult.NotFound -> ServiceLocator
                .instance
                .getBaseStore()
                .createAvatarUri(teamMemberId, null)
            else -> null
        }
    }

    companion object {
        /**
         * Medium style with a fixed English locale, so dates do not follow the device locale.
         */
        private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH)
    }

    sealed class Result {
        object Empty : Result()
        data class Success(val notifications: List<BaseNotificationModel>) :
            Result()
    }
}
