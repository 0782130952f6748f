/*
 * Shared stateless WebView value callback that casts each value to Boolean for
 * EnterpriseSsoWebViewActivity.onSsoEnabledResult; a value that is not a Boolean throws
 * ClassCastException.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.webkit.ValueCallback;

public final class SsoEnabledCallback implements ValueCallback {
    public static final SsoEnabledCallback INSTANCE = new SsoEnabledCallback();

    private SsoEnabledCallback() {
    }

    public final void onReceiveValue(Object value) {
        EnterpriseSsoWebViewActivity.onSsoEnabledResult((Boolean) value);
    }
}
