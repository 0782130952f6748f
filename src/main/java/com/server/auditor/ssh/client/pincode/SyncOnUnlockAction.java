/*
 * Callback passed to AsyncOnlineChecker.checkOnline when the PIN lock and sync-on-unlock settings
 * are both enabled. A true result starts the profile and bulk sync; a false result logs an
 * "offline" analytics event.
 */
package com.server.auditor.ssh.client.pincode;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SyncOnUnlockAction extends Lambda implements Function1 {
    public static final SyncOnUnlockAction INSTANCE = new SyncOnUnlockAction();

    SyncOnUnlockAction() {
        super(1);
    }

    public final void onConnectionChanged(boolean connected) {
        if (connected) {
            App.getInstance().getSyncManager().startProfileAndBulkSync();
        } else {
            AnalyticsTracker.getInstance().logEvent("offline");
        }
    }

    @Override
    public Object invoke(Object obj) {
        // Unboxes the argument, which throws if it is null or not a Boolean.
        onConnectionChanged(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }
}
