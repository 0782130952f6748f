/*
 * View model that turns the interactor's in-app message stream into a LiveData list holding only
 * the force-action messages, via ActiveNotificationsFilter.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InAppNotificationRouterViewModel extends ViewModel {

    /**
     * NONE mode skips synchronization, so the interactor must first be read from one thread; the
     * constructor reads it at once.
     */
    private final kotlin.Lazy notificationsInteractor$delegate =
            kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, NotificationsInteractorFactory.INSTANCE);
    private final LiveData<List<InAppMessageModel>> notifications;

    public InAppNotificationRouterViewModel() {
        // Transformations.map reruns the filter on every emission of the source, so observers of
        // getNotifications always see a freshly filtered list.
        LiveData liveData = Transformations.map(getNotificationsInteractor().getInAppMessages(),
                new ActiveNotificationsFilter<InAppMessageContainer, List<? extends InAppMessageModel>>()::apply);
        Intrinsics.checkNotNullExpressionValue(liveData, "crossinline transform: (…p(this) { transform(it) }");
        this.notifications = liveData;
    }

    private final NotificationsInteractor getNotificationsInteractor() {
        return (NotificationsInteractor) notificationsInteractor$delegate.getValue();
    }

    public final LiveData<List<InAppMessageModel>> getNotifications() {
        return notifications;
    }
}
