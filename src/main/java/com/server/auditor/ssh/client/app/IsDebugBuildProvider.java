/*
 * Returns TermiusApplication.isDebugBuild() boxed as a Boolean on each invoke; SessionStore
 * receives this function and can check the flag whenever it needs to.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IsDebugBuildProvider extends Lambda<Boolean> implements Function0<Boolean> {
    public static final IsDebugBuildProvider INSTANCE = new IsDebugBuildProvider();

    IsDebugBuildProvider() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return TermiusApplication.isDebugBuild();
    }
}
