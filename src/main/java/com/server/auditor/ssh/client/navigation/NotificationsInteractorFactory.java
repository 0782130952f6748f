/*
 * Zero-argument Kotlin function used as the lazy initializer for the notifications interactor;
 * each invoke returns the service locator's navigation presenter.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.app.ServiceLocator;

final class NotificationsInteractorFactory extends kotlin.jvm.internal.Lambda<NotificationsInteractor>
        implements kotlin.jvm.functions.Function0<NotificationsInteractor> {

    public static final NotificationsInteractorFactory INSTANCE = new NotificationsInteractorFactory();

    NotificationsInteractorFactory() {
        // Passes arity 0 to Lambda, matching Function0.
        super(0);
    }

    @Override
    public final NotificationsInteractor invoke() {
        return ServiceLocator.instance.getNavigationPresenter();
    }
}
