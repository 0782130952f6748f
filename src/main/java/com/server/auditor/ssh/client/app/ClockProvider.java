/*
 * Reads System.currentTimeMillis on each invoke and boxes it, so a holder such as SessionStore
 * gets the current epoch time in milliseconds per call rather than a fixed value.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClockProvider extends Lambda<Long> implements Function0<Long> {
    public static final ClockProvider INSTANCE = new ClockProvider();

    ClockProvider() {
        super(0);
    }

    @Override
    public final Long invoke() {
        return System.currentTimeMillis();
    }
}
