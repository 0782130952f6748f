/*
 * Keeps the single "action" argument in an untyped map and exposes it as a string, built either
 * from a Bundle or through the Builder. Both paths reject null, so getAction's cast and its
 * NonNull promise hold for every instance made through them. toBundle writes the value back under
 * the same key.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the first screen of the two-factor set-up: the action it was opened for.
 */
public class TwoFactorAuthArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private TwoFactorAuthArgs() {
    }

    @NonNull
    public static TwoFactorAuthArgs fromBundle(@NonNull Bundle bundle) {
        TwoFactorAuthArgs result = new TwoFactorAuthArgs();
        bundle.setClassLoader(TwoFactorAuthArgs.class.getClassLoader());
        // getString returns null for a missing key as well, so an absent value and a null value
        // fail the same way.
        String action = bundle.getString("action");
        if (action == null) {
            throw new IllegalArgumentException("Required argument \"action\" is missing or null");
        }
        result.arguments.put("action", action);
        return result;
    }

    @NonNull
    public String getAction() {
        return (String) this.arguments.get("action");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putString("action", getAction());
        return result;
    }

    public static class Builder {
        private final TwoFactorAuthArgs args = new TwoFactorAuthArgs();

        public Builder(@NonNull String action) {
            if (action == null) {
                throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
            }
            args.arguments.put("action", action);
        }

        @NonNull
        public TwoFactorAuthArgs build() {
            // build returns the same instance each time, so calling it twice gives one shared
            // object.
            return args;
        }
    }
}
