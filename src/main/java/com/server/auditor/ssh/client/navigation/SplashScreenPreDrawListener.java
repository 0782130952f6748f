/*
 * Holds one stateless shared instance whose pre-draw callback returns
 * SplashScreenActivity.onContentPreDraw(), and that result decides whether the pending draw
 * proceeds.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.ViewTreeObserver;

public final class SplashScreenPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static final SplashScreenPreDrawListener INSTANCE = new SplashScreenPreDrawListener();

    private SplashScreenPreDrawListener() {
    }

    @Override
    public final boolean onPreDraw() {
        return SplashScreenActivity.onContentPreDraw();
    }
}
