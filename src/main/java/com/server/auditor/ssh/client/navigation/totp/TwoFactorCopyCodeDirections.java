/*
 * Builds the navigation action from the copy-code screen to the TOTP-enabling screen, carrying a
 * single non-null String token. The factory calls a private constructor that rejects null and
 * stores the token in a keyed map. getArguments copies the token into a Bundle with putString.
 * getActionId gives the graph action id, which together with the token decides equality and
 * hashing.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class TwoFactorCopyCodeDirections {
    public static ActionTwoFactorCopyCodeToTwoFactorEnableTotp actionTwoFactorCopyCodeToTwoFactorEnableTOTP(String token) {
        return new ActionTwoFactorCopyCodeToTwoFactorEnableTotp(token);
    }

    public static class ActionTwoFactorCopyCodeToTwoFactorEnableTotp implements NavDirections {
        private final HashMap arguments;

        /**
         * A null token throws IllegalArgumentException here, so every instance holds a non-null
         * token under the "token" key.
         */
        private ActionTwoFactorCopyCodeToTwoFactorEnableTotp(String token) {
            if (token == null) {
                throw new IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.");
            }
            this.arguments = new HashMap();

            this.arguments.put("token", token);
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The key is always present for instances built by the factory, so the returned Bundle
            // always carries the token.
            if (this.arguments.containsKey("token")) {
                bundle.putString("token", (String) this.arguments.get("token"));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_twoFactorCopyCode_to_twoFactorEnableTOTP;
        }

        public String getToken() {
            return (String) this.arguments.get("token");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ActionTwoFactorCopyCodeToTwoFactorEnableTotp.class != obj.getClass()) {
                return false;
            }
            ActionTwoFactorCopyCodeToTwoFactorEnableTotp actionTwoFactorCopyCodeToTwoFactorEnableTotp = (ActionTwoFactorCopyCodeToTwoFactorEnableTotp) obj;
            if (this.arguments.containsKey("token") != actionTwoFactorCopyCodeToTwoFactorEnableTotp.arguments.containsKey("token")) {
                return false;
            }
            if (getToken() == null ? actionTwoFactorCopyCodeToTwoFactorEnableTotp.getToken() != null : !getToken().equals(actionTwoFactorCopyCodeToTwoFactorEnableTotp.getToken())) {
                return false;
            }
            if (getActionId() != actionTwoFactorCopyCodeToTwoFactorEnableTotp.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Example: for a token whose hash is 10, the result is (10 + 31) * 31 + actionId =
            // 1271 + actionId.
            return (((getToken() != null ? getToken().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionTwoFactorCopyCodeToTwoFactorEnableTOTP(actionId=" + getActionId() + "){token=" + getToken() + "}";
        }
    }
}
