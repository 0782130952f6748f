/*
 * LiveData observer that casts each emitted value to String and hands it to setSeverity on the
 * stored drawable, so a non-String value fails the cast.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.Observer;

import com.server.auditor.ssh.client.widget.NotificationDotDrawable;

public final class ForwardingStringObserver implements Observer {
    public final NotificationDotDrawable logView;

    public ForwardingStringObserver(NotificationDotDrawable logView) {
        this.logView = logView;
    }

    @Override
    public final void onChanged(Object value) {
        this.logView.setSeverity((String) value);
    }
}
