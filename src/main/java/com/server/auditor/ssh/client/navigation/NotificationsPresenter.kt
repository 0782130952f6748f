package com.server.auditor.ssh.client.navigation

import com.server.auditor.ssh.client.repositories.BellNotificationsWrapper
import com.server.auditor.ssh.client.ui.BaseNotificationModel
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.flow.StateFlow

/** What the notifications list asks of its presenter, and what the presenter tells the list. */
interface NotificationsPresenter {

    val notifications: StateFlow<BellNotificationsWrapper.Result>

    fun onViewCreated(view: NotificationsView)

    fun onResume()

    fun onSwipeToRefreshGesture()

    /** [eventType] is the chosen emoji of a survey row, null for the other rows. */
    fun onActionButtonClicked(notification: BaseNotificationModel, eventType: Int?)

    interface NotificationsView {
        fun initViews()

        fun openTeamSurveyScreen(notificationId: Int, selectedEmojiId: Int, title: String, description: String)

        fun openNewCryptoMigration(notificationId: Int)

        fun showNetworkErrorMessage()

        fun setButtonState(position: Int, buttonState: ProgressButton.ButtonState)

        fun showError(position: Int)

        fun hideError(position: Int)
    }
}
