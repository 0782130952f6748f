/*
 * Shared stateless WebView value callback: each received value is cast to Boolean and passed to
 * EnterpriseSsoWebViewActivity.onSsoDisabledResult.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.webkit.ValueCallback;

public final class SsoDisabledCallback implements ValueCallback {
    public static final SsoDisabledCallback INSTANCE = new SsoDisabledCallback();

    private SsoDisabledCallback() {
    }

    public final void onReceiveValue(Object value) {
        EnterpriseSsoWebViewActivity.onSsoDisabledResult((Boolean) value);
    }
}
