/*
 * Builds the navigation directions that leave the master-password screen. One leads to the
 * two-factor code screen and carries four string arguments; the other leads to single sign-on and
 * carries none. The four arguments sit in a HashMap keyed by their argument names. getArguments
 * copies them into a new Bundle. equals, hashCode and toString read them back through the getters,
 * together with the action id.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class MasterPasswordFragmentDirections {
    /**
     * email and encodedPasswordHex must be non-null or the constructor throws
     * IllegalArgumentException; firebaseToken and ssoDomainToken may be null.
     */
    public static ActionMasterPasswordToLoginRequireTwoFactorCode actionToLoginRequireTwoFactorCode(String email, String encodedPasswordHex, String firebaseToken, String ssoDomainToken) {
        return new ActionMasterPasswordToLoginRequireTwoFactorCode(email, encodedPasswordHex, firebaseToken, ssoDomainToken);
    }

    /**
     * The single sign-on destination takes no arguments, so ActionOnlyNavDirections carries only
     * the action id.
     */
    public static androidx.navigation.NavDirections actionToSingleSignOnSignIn() {
        return new androidx.navigation.ActionOnlyNavDirections(R.id.action_masterPassword_to_singleSignOnSignIn);
    }

    public static class ActionMasterPasswordToLoginRequireTwoFactorCode implements androidx.navigation.NavDirections {
        /**
         * The constructor puts all four keys, so every later containsKey check on an instance is
         * true; only the two token values can be null.
         */
        private final HashMap arguments;

        @Override
        public int getActionId() {
            return R.id.action_masterPassword_to_loginRequireTwoFactorCode;
        }

        private ActionMasterPasswordToLoginRequireTwoFactorCode(String email, String encodedPasswordHex, String firebaseToken, String ssoDomainToken) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // The map is assigned before the checks, but a throw here or at the next check means
            // no instance is ever returned.
            if (email == null) {
                throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
            }
            hashMap.put("email", email);
            if (encodedPasswordHex == null) {
                throw new IllegalArgumentException("Argument \"encodedPasswordHex\" is marked as non-null but was passed a null value.");
            }
            hashMap.put("encodedPasswordHex", encodedPasswordHex);
            // The tokens are stored unchecked, so a null token stays in the map as a null value
            // under its key.
            hashMap.put("firebaseToken", firebaseToken);
            hashMap.put("ssoDomainToken", ssoDomainToken);
        }

        @Override
        public Bundle getArguments() {
            // A fresh Bundle is built on each call; a null token is still written with putString,
            // so its key appears in the Bundle with a null value.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("email")) {
                bundle.putString("email", (String) this.arguments.get("email"));
            }
            if (this.arguments.containsKey("encodedPasswordHex")) {
                bundle.putString("encodedPasswordHex", (String) this.arguments.get("encodedPasswordHex"));
            }
            if (this.arguments.containsKey("firebaseToken")) {
                bundle.putString("firebaseToken", (String) this.arguments.get("firebaseToken"));
            }
            if (this.arguments.containsKey("ssoDomainToken")) {
                bundle.putString("ssoDomainToken", (String) this.arguments.get("ssoDomainToken"));
            }
            return bundle;
        }

        /**
         * Each getter casts the stored value back to String, giving null only for a null token.
         */
        public String getEmail() {
            return (String) this.arguments.get("email");
        }

        public String getEncodedPasswordHex() {
            return (String) this.arguments.get("encodedPasswordHex");
        }

        public String getFirebaseToken() {
            return (String) this.arguments.get("firebaseToken");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The classes must match exactly, so an instance of a subclass never equals one of
            // this class.
            if (obj == null || ActionMasterPasswordToLoginRequireTwoFactorCode.class != obj.getClass()) {
                return false;
            }
            ActionMasterPasswordToLoginRequireTwoFactorCode actionMasterPasswordToLoginRequireTwoFactorCode = (ActionMasterPasswordToLoginRequireTwoFactorCode) obj;
            // Each argument is compared in two steps: first whether both maps hold the key, then
            // the values by null-safe equals.
            if (this.arguments.containsKey("email") != actionMasterPasswordToLoginRequireTwoFactorCode.arguments.containsKey("email")) {
                return false;
            }
            if (getEmail() == null ? actionMasterPasswordToLoginRequireTwoFactorCode.getEmail() != null : !getEmail().equals(actionMasterPasswordToLoginRequireTwoFactorCode.getEmail())) {
                return false;
            }
            if (this.arguments.containsKey("encodedPasswordHex") != actionMasterPasswordToLoginRequireTwoFactorCode.arguments.containsKey("encodedPasswordHex")) {
                return false;
            }
            if (getEncodedPasswordHex() == null ? actionMasterPasswordToLoginRequireTwoFactorCode.getEncodedPasswordHex() != null : !getEncodedPasswordHex().equals(actionMasterPasswordToLoginRequireTwoFactorCode.getEncodedPasswordHex())) {
                return false;
            }
            if (this.arguments.containsKey("firebaseToken") != actionMasterPasswordToLoginRequireTwoFactorCode.arguments.containsKey("firebaseToken")) {
                return false;
            }
            if (getFirebaseToken() == null ? actionMasterPasswordToLoginRequireTwoFactorCode.getFirebaseToken() != null : !getFirebaseToken().equals(actionMasterPasswordToLoginRequireTwoFactorCode.getFirebaseToken())) {
                return false;
            }
            if (this.arguments.containsKey("ssoDomainToken") != actionMasterPasswordToLoginRequireTwoFactorCode.arguments.containsKey("ssoDomainToken")) {
                return false;
            }
            // If the SSO tokens match, whether both are null or both are equal, the result rests
            // on the action ids; otherwise it is false.
            if (getSsoDomainToken() == null ? actionMasterPasswordToLoginRequireTwoFactorCode.getSsoDomainToken() == null : getSsoDomainToken().equals(actionMasterPasswordToLoginRequireTwoFactorCode.getSsoDomainToken())) {
                return getActionId() == actionMasterPasswordToLoginRequireTwoFactorCode.getActionId();
            }
            return false;
        }

        public String getSsoDomainToken() {
            return (String) this.arguments.get("ssoDomainToken");
        }

        @Override
        public int hashCode() {
            // The hash starts from the email's hash plus 31, then multiplies by 31 and adds each
            // next value's hash, with 0 for null, ending with the action id. With all four values
            // null this gives 28629151 plus the action id.
            return (((((((((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31) + (getEncodedPasswordHex() != null ? getEncodedPasswordHex().hashCode() : 0)) * 31) + (getFirebaseToken() != null ? getFirebaseToken().hashCode() : 0)) * 31) + (getSsoDomainToken() != null ? getSsoDomainToken().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // Lists the action id and all four values as stored; a null value prints as "null".
            return "ActionMasterPasswordToLoginRequireTwoFactorCode(actionId=" + getActionId() + "){email=" + getEmail() + ", encodedPasswordHex=" + getEncodedPasswordHex() + ", firebaseToken=" + getFirebaseToken() + ", ssoDomainToken=" + getSsoDomainToken() + "}";
        }
    }
}
