/*
 * Describes the navigation action from the passphrase explanation screen to single sign-on
 * sign-up, pairing a graph action id with five arguments. The static factory is the only way to
 * create the action, because its constructor is private. The constructor validates the strings and
 * fills a map, and getArguments turns that map into the Bundle the navigation library delivers
 * with the action. The keys and value types are the same as those PassphraseExplanationArgs
 * carries.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class PassphraseExplanationDirections {
    /**
     * Passes the parameters straight through; the constructor throws IllegalArgumentException if
     * either string is null.
     */
    public static ActionPassphraseExplanationToSingleSignOnSignUp actionPassphraseExplanationToSingleSignOnSignUp(
            String emailKey, String firebaseTokenKey,
            int authType, int featureType,
            boolean needSyncKeysAndPasswords) {
        return new ActionPassphraseExplanationToSingleSignOnSignUp(emailKey, firebaseTokenKey, authType, featureType, needSyncKeysAndPasswords);
    }

    public static class ActionPassphraseExplanationToSingleSignOnSignUp implements NavDirections {
        /**
         * Filled once by the constructor with all five arguments; read by getArguments and the
         * getters.
         */
        private final HashMap arguments = new HashMap();

        /**
         * emailKey is checked and stored before firebaseTokenKey is checked. A call with both
         * strings null therefore reports emailKey.
         */
        private ActionPassphraseExplanationToSingleSignOnSignUp(String emailKey,
                String firebaseTokenKey, int authType,
                int featureType, boolean needSyncKeysAndPasswords) {
            if (emailKey == null) {
                throw new IllegalArgumentException("Argument \"emailKey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("emailKey", emailKey);
            if (firebaseTokenKey == null) {
                throw new IllegalArgumentException("Argument \"firebaseTokenKey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("firebaseTokenKey", firebaseTokenKey);
            this.arguments.put("authType", authType);
            this.arguments.put("featureType", featureType);
            this.arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
        }

        /**
         * Builds a new Bundle on every call. Each containsKey test passes, because the constructor
         * stores all five keys.
         */
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("emailKey")) {
                String emailKey = (String) arguments.get("emailKey");
                __result.putString("emailKey", emailKey);
            }
            if (arguments.containsKey("firebaseTokenKey")) {
                String firebaseTokenKey = (String) arguments.get("firebaseTokenKey");
                __result.putString("firebaseTokenKey", firebaseTokenKey);
            }
            if (arguments.containsKey("authType")) {
                int authType = (int) arguments.get("authType");
                __result.putInt("authType", authType);
            }
            if (arguments.containsKey("featureType")) {
                int featureType = (int) arguments.get("featureType");
                __result.putInt("featureType", featureType);
            }
            if (arguments.containsKey("needSyncKeysAndPasswords")) {
                boolean needSyncKeysAndPasswords = (boolean) arguments.get("needSyncKeysAndPasswords");
                __result.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
            }
            return __result;
        }

        /**
         * Resource id of the action in the navigation graph; it also takes part in equals,
         * hashCode and toString.
         */
        @Override
        public int getActionId() {
            return R.id.action_passphraseExplanation_to_singleSignOnSignUp;
        }

        /**
         * The cast unboxes the stored Integer, which the constructor always puts.
         */
        public int getAuthType() {
            return (int) arguments.get("authType");
        }

        public String getEmailKey() {
            return (String) arguments.get("emailKey");
        }

        public int getFeatureType() {
            return (int) arguments.get("featureType");
        }

        public String getFirebaseTokenKey() {
            return (String) arguments.get("firebaseTokenKey");
        }

        public boolean getNeedSyncKeysAndPasswords() {
            return (boolean) arguments.get("needSyncKeysAndPasswords");
        }

        /**
         * Uses the same field-by-field comparison as the argument classes, then adds a final
         * action id check. Two actions created from equal arguments compare equal.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionPassphraseExplanationToSingleSignOnSignUp that = (ActionPassphraseExplanationToSingleSignOnSignUp) object;
            if (arguments.containsKey("emailKey") != that.arguments.containsKey("emailKey")) {
                return false;
            }
            if (getEmailKey() != null ? !getEmailKey().equals(that.getEmailKey()) : that.getEmailKey() != null) {
                return false;
            }
            if (arguments.containsKey("firebaseTokenKey") != that.arguments.containsKey("firebaseTokenKey")) {
                return false;
            }
            if (getFirebaseTokenKey() != null ? !getFirebaseTokenKey().equals(that.getFirebaseTokenKey()) : that.getFirebaseTokenKey() != null) {
                return false;
            }
            if (arguments.containsKey("authType") != that.arguments.containsKey("authType")) {
                return false;
            }
            if (getAuthType() != that.getAuthType()) {
                return false;
            }
            if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
                return false;
            }
            if (getFeatureType() != that.getFeatureType()) {
                return false;
            }
            if (arguments.containsKey("needSyncKeysAndPasswords") != that.arguments.containsKey("needSyncKeysAndPasswords")) {
                return false;
            }
            if (getNeedSyncKeysAndPasswords() != that.getNeedSyncKeysAndPasswords()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Adds the action id as a sixth term after the five argument terms, so the last step is 31
         * times the running result plus the id.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getEmailKey() != null ? getEmailKey().hashCode() : 0);
            result = 31 * result + (getFirebaseTokenKey() != null ? getFirebaseTokenKey().hashCode() : 0);
            result = 31 * result + getAuthType();
            result = 31 * result + getFeatureType();
            result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Prints the action id in the header, followed by every argument value.
         */
        @Override
        public String toString() {
            return "ActionPassphraseExplanationToSingleSignOnSignUp(actionId=" + getActionId() + "){"
                    + "emailKey=" + getEmailKey()
                    + ", firebaseTokenKey=" + getFirebaseTokenKey()
                    + ", authType=" + getAuthType()
                    + ", featureType=" + getFeatureType()
                    + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
                    + "}";
        }
    }
}
