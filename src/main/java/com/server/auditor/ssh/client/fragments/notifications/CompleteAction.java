/*
 * Kotlin no-argument function object that sets the captured grant-access notification's button
 * state to LoadingState when invoked, then returns Unit. GrantAccessViewHolder sets a new one as
 * the progress button's complete listener on each bind.
 */
package com.server.auditor.ssh.client.fragments.notifications;

import com.server.auditor.ssh.client.ui.GrantAccessNotification;
import com.server.auditor.ssh.client.widget.ProgressButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CompleteAction extends Lambda implements Function0 {
    final GrantAccessNotification notification;

    CompleteAction(GrantAccessNotification notification) {
        super(0);
        this.notification = notification;
    }

    @Override
    public Object invoke() {
        applyLoadingState();
        return Unit.INSTANCE;
    }

    public final void applyLoadingState()
    {
        this.notification.setButtonState(ProgressButton.ButtonState.LoadingState.INSTANCE);
    }
}
