/*
 * Builds the navigation request that moves from the two-factor configuration screen to the
 * provider chooser, carrying one required string argument named "action". The static factory is
 * the only way to build the action class. It stores the string in a private map, and getArguments
 * copies it into a fresh Bundle whenever the navigation component asks. getActionId returns the
 * resource id of the navigation action, and equals, hashCode and toString each combine that id
 * with the stored string.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class ConfigureTwoFactorAuthDirections {
    @NonNull
    public static ActionConfigureTwoFactorAuthToChooseTwoFactorProvider actionConfigureTwoFactorAuthToChooseTwoFactorProvider(@NonNull String action) {
        return new ActionConfigureTwoFactorAuthToChooseTwoFactorProvider(action);
    }

    public static class ActionConfigureTwoFactorAuthToChooseTwoFactorProvider implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionConfigureTwoFactorAuthToChooseTwoFactorProvider(@NonNull String action) {
            // A null action is rejected here, before navigation starts, so every instance holds a
            // non-null "action" entry.
            if (action == null) {
                throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("action", action);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // The constructor always stores "action", so for any instance made through the factory
            // the Bundle gets that key.
            if (this.arguments.containsKey("action")) {
                result.putString("action", (String) this.arguments.get("action"));
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_configure_two_factor_auth_to_chooseTwoFactorProvider;
        }

        @NonNull
        public String getAction() {
            return (String) this.arguments.get("action");
        }

        /**
         * Two instances are equal when they agree on whether "action" is present, on its value and
         * on the action id.
         */
        @Override // java.lang.Object
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionConfigureTwoFactorAuthToChooseTwoFactorProvider that = (ActionConfigureTwoFactorAuthToChooseTwoFactorProvider) object;
            if (this.arguments.containsKey("action") != that.arguments.containsKey("action")) {
                return false;
            }
            if (getAction() == null ? that.getAction() != null : !getAction().equals(that.getAction())) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Uses the usual 31-multiplier pattern over the same values equals compares. For a
            // string hash of 5 and an action id of 100, the result is (5 + 31) * 31 + 100 = 1216;
            // larger values wrap on int overflow.
            return (((getAction() != null ? getAction().hashCode() : 0) + 31) * 31) + getActionId();
        }

        @Override // java.lang.Object
        @NonNull
        public String toString() {
            return "ActionConfigureTwoFactorAuthToChooseTwoFactorProvider(actionId=" + getActionId() + "){action=" + getAction() + "}";
        }
    }
}
