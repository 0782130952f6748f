/*
 * Reads the required "token" string from a navigation argument bundle and exposes it. A bundle
 * without it, or with a null value, is rejected at once.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the Authy install step of the two-factor set-up: the account's security token.
 */
public class InstallAuthyFragmentArgs implements NavArgs {
    private final String token;

    private InstallAuthyFragmentArgs(String token) {
        this.token = token;
    }

    @NonNull
    public static InstallAuthyFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // The bundle's class loader is set to this class's before any value is read from it.
        bundle.setClassLoader(InstallAuthyFragmentArgs.class.getClassLoader());
        String token = bundle.getString("token");
        // Throwing here means no instance exists without a token, so getToken never returns null.
        if (token == null) {
            throw new IllegalArgumentException("Required argument \"token\" is missing or null");
        }
        return new InstallAuthyFragmentArgs(token);
    }

    @NonNull
    public String getToken() {
        return token;
    }
}
