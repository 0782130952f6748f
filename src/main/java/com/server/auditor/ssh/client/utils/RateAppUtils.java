package com.server.auditor.ssh.client.utils;

import android.content.Context;

/**
 * Where the app is rated: its page in the app store.
 */
public final class RateAppUtils {

    private RateAppUtils() {
    }

    public static String getRateAppUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
