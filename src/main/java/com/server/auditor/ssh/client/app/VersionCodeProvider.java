/*
 * Reads the version code from AppSettings on each invoke and boxes it; ServiceLocator stores this
 * function itself rather than a Lazy, so the value is never cached.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VersionCodeProvider extends Lambda<Integer> implements Function0<Integer> {
    public static final VersionCodeProvider INSTANCE = new VersionCodeProvider();

    VersionCodeProvider() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return AppSettings.getInstance().getVersionCode();
    }
}
