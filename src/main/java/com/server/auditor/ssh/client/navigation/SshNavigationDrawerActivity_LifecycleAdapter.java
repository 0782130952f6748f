/*
 * Lifecycle adapter that forwards ON_RESUME events to updateBottomNavigationViewVisibility on the
 * stored activity and ignores every other event.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SshNavigationDrawerActivity_LifecycleAdapter implements GeneratedAdapter {
    final SshNavigationDrawerActivity activity;

    SshNavigationDrawerActivity_LifecycleAdapter(SshNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // On-any dispatches return at once, since no method here listens to every event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger, the call runs only if the logger approves it, which stops the same
            // method running twice for one event; with no logger, it always runs.
            if (!hasLogger || logger.approveCall("updateBottomNavigationViewVisibility", 1)) {
                activity.updateBottomNavigationViewVisibility();
            }
        }
    }
}
