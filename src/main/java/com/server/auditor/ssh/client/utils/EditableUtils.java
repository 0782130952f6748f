package com.server.auditor.ssh.client.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;

import java.net.URI;

/**
 * Text helpers of the screens: editable text for input fields, connection titles, the masked
 * password and the app's version name.
 */
public final class EditableUtils {

    private EditableUtils() {
    }

    public static Editable toEditable(String text) {
        return Editable.Factory.getInstance().newEditable(text);
    }

    /** "user@host:port", each part only when it is known. */
    public static String getConnectionTitle(String host, String user, Integer port) {
        StringBuilder title = new StringBuilder();
        if (!TextUtils.isEmpty(user)) {
            title.append(user).append('@');
        }
        title.append(host == null ? "" : host);
        if (port != null && port > 0) {
            title.append(':').append(port);
        }
        return title.toString();
    }

    /** A connection URI as its title, without the scheme. */
    public static String formatUri(URI uri) {
        return getConnectionTitle(uri.getHost(), uri.getUserInfo(), uri.getPort());
    }

    /** One dot for each character, so the length shows and the password does not. */
    public static String mutatePassword(String password) {
        return password == null ? "" : TextUtils.join("", java.util.Collections.nCopies(password.length(), "\u2022"));
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
