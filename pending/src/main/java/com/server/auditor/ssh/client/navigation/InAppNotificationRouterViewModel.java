package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.List;

import z.n0.d.r_2;

/**
 * Holds the notifications that force an action, built once in the constructor and shared by every
 * observer for the lifetime of this view model.
 */
public final class InAppNotificationRouterViewModel extends ViewModel {

    private final z.l notificationsInteractor$delegate =
            z.m.a(z.p.NONE, NotificationsInteractorFactory.INSTANCE);
    private final LiveData<List<Notification>> notifications;

    public InAppNotificationRouterViewModel() {
        // Passes the interactor's list through ActiveNotificationsFilter, so observers never see
        // messages that do not force an action.
        LiveData liveData = Transformations.b(getNotificationsInteractor().getNotificationsLiveData(),
                new ActiveNotificationsFilter<NotificationsList, List<? extends Notification>>());
        r_2.d(liveData, "crossinline transform: (…p(this) { transform(it) }");
        this.notifications = liveData;
    }

    private final NotificationsInteractor getNotificationsInteractor() {
        return (NotificationsInteractor) notificationsInteractor$delegate.getValue();
    }

    public final LiveData<List<Notification>> getNotifications() {
        return notifications;
    }
}
