/*
 * Builds the HelpManager on the application context from TermiusApplication.
 */
package com.server.auditor.ssh.client.app;

import android.content.Context;

import com.server.auditor.ssh.client.help.HelpManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HelpManagerFactory extends Lambda<HelpManager> implements Function0<HelpManager> {
    public static final HelpManagerFactory INSTANCE = new HelpManagerFactory();

    HelpManagerFactory() {
        super(0);
    }

    @Override
    public final HelpManager invoke() {
        Context context = TermiusApplication.getTermiusAppContext();
        // A null context stops the build with NullPointerException. The helpManager Lazy then
        // stays unset and the next getHelpManager retries, so a call made before the context
        // exists fails without caching anything.
        Intrinsics.checkNotNullExpressionValue(context, "getTermiusAppContext()");
        return new HelpManager(context);
    }
}
