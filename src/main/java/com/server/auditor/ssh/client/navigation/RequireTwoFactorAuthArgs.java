/*
 * Carries the required "action" string of the two-factor flow in a map. fromBundle and the Builder
 * each store it, getAction reads it back, and toBundle writes it to a new bundle under the same
 * key. Both entry paths reject a missing or null action with IllegalArgumentException, so every
 * instance holds one.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the account password screen of the two-factor flow: the action it was opened for.
 */
public class RequireTwoFactorAuthArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private RequireTwoFactorAuthArgs() {
    }

    @NonNull
    public static RequireTwoFactorAuthArgs fromBundle(@NonNull Bundle bundle) {
        RequireTwoFactorAuthArgs result = new RequireTwoFactorAuthArgs();
        bundle.setClassLoader(RequireTwoFactorAuthArgs.class.getClassLoader());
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
        private final RequireTwoFactorAuthArgs args = new RequireTwoFactorAuthArgs();

        public Builder(@NonNull String action) {
            // The null check still runs despite the non-null annotation, because Java callers can
            // pass null anyway.
            if (action == null) {
                throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
            }
            args.arguments.put("action", action);
        }

        @NonNull
        public RequireTwoFactorAuthArgs build() {
            // Returns the same instance that the Builder created, so repeated build calls share
            // one object.
            return args;
        }
    }
}
