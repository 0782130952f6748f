/*
 * Presents the bell notifications list. The list state comes from a BellNotificationsWrapper over
 * the shared interactor, and each resume or swipe launches a refresh. The view is attached in
 * onViewCreated and held as a nullable reference, so callbacks to it are skipped while none is
 * set. Action buttons branch on the notification's type string. Granting access checks
 * connectivity first, then updates the row's progress button and error by the row's position in
 * the current list.
 */
package com.server.auditor.ssh.client.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.fragments.grantTeamAccess
import com.server.auditor.ssh.client.repositories.BellNotificationsWrapper
import com.server.auditor.ssh.client.ui.BaseNotificationModel
import com.server.auditor.ssh.client.ui.GrantAccessNotification
import com.server.auditor.ssh.client.utils.AsyncOnlineChecker
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The notifications list: the bell's messages, the team member's access request granted from its
 * row, the survey and the encryption move opened from theirs.
 */
class NotificationsFragmentViewModel : ViewModel(), NotificationsPresenter {

    private val notificationsInteractor = ServiceLocator.instance.getNavigationPresenter()
    private val bellNotifications = BellNotificationsWrapper(notificationsInteractor, viewModelScope)
    private var view: NotificationsPresenter.NotificationsView? = null

    override val notifications = bellNotifications.notifications

    override fun onViewCreated(view: NotificationsPresenter.NotificationsView) {
        this.view = view
        view.initViews()
    }

    /**
     * Resume and swipe both launch the refresh in viewModelScope, so a refresh still running is
     * cancelled when the view model is cleared.
     */
    override fun onResume() {
        viewModelScope.launch { notificationsInteractor.refresh() }
    }

    override fun onSwipeToRefreshGesture() {
        viewModelScope.launch { notificationsInteractor.refresh() }
    }

    override fun onActionButtonClicked(notification: BaseNotificationModel, eventType: Int?) {
        // Any type not listed is dismissed. A survey row with a null eventType does nothing at
        // all.
        when (notification.type) {
            "app-message://kex" -> AsyncOnlineChecker.checkOnline { online ->
                if (online) grantAccess(notification as GrantAccessNotification)
                else view?.showNetworkErrorMessage()
            }
            "termius-message://team-survey" -> if (eventType != null) {
                view?.openTeamSurveyScreen(notification.id, eventType, notification.title, notification.description)
            }
            "termius-message://migrate-to-new-crypto" -> view?.openNewCryptoMigration(notification.id)
            else -> bellNotifications.dismissNotification(notification.id)
        }
    }

    /**
     * Finds the notification's index in the last Success list by equals. It gives -1 when the
     * state is not Success or the item is absent, and that -1 is passed to the view unchanged.
     */
    private fun positionOf(notification: BaseNotificationModel): Int =
        (notifications.value as? BellNotificationsWrapper.Result.Success)?.notifications?.indexOf(notification) ?: -1

    private fun grantAccess(notification: GrantAccessNotification) {
        // The position is captured once, before the request; later button and error updates use
        // this same index even if the list changes meanwhile.
        val position = positionOf(notification)
        view?.hideError(position)
        view?.setButtonState(position, ProgressButton.ButtonState.LoadingState)
        viewModelScope.launch {
            // Any exception from the grant, run on the IO dispatcher, counts as false, so the
            // button returns to default and the row error shows.
            val granted = try {
                withContext(Dispatchers.IO) { grantTeamAccess(notification.memberId) }
            } catch (e: Exception) {
                false
            }
            if (granted) {
                view?.setButtonState(position, ProgressButton.ButtonState.CompleteState)
                // After a successful grant the button shows complete, and the notification is then
                // removed from the bell list.
                bellNotifications.dismissNotification(notification.id)
            } else {
                view?.setButtonState(position, ProgressButton.ButtonState.DefaultState)
                view?.showError(position)
            }
        }
    }
}
