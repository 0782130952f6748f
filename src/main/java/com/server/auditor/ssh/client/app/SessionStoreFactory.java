/*
 * Builds the SessionStore behind getSessionStore from two function objects, the debug-build flag
 * and the wall clock, so the store can read each value at call time instead of holding a snapshot.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.remote.SessionStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SessionStoreFactory extends Lambda<SessionStore> implements Function0<SessionStore> {
    public static final SessionStoreFactory INSTANCE = new SessionStoreFactory();

    SessionStoreFactory() {
        super(0);
    }

    @Override
    public final SessionStore invoke() {
        return new SessionStore(IsDebugBuildProvider.INSTANCE, ClockProvider.INSTANCE);
    }
}
