/*
 * Moves the five arguments of the passphrase explanation destination between an Android Bundle and
 * typed getters. fromBundle reads and validates every key into a private map. The nested builder
 * fills the same map from its constructor parameters. toBundle writes the map back under the same
 * string keys, so its output can be read again by fromBundle. equals, hashCode and toString all
 * read through the getters, and nothing changes the map once fromBundle or build has returned.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PassphraseExplanationArgs implements NavArgs {
    /**
     * Keyed by the Bundle key strings, with ints and booleans stored boxed. Both ways of creating
     * an instance put all five keys, which the unboxing casts in the getters depend on.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which fills the map itself after construction.
     */
    private PassphraseExplanationArgs() {
    }

    /**
     * Copies the entries, so the new instance does not share the builder's map object.
     */
    private PassphraseExplanationArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    /**
     * Reads the keys in a fixed order and throws IllegalArgumentException at the first one
     * missing. For example, a Bundle holding only emailKey and firebaseTokenKey fails at authType.
     */
    public static PassphraseExplanationArgs fromBundle(Bundle bundle) {
        PassphraseExplanationArgs __result = new PassphraseExplanationArgs();
        // Gives the Bundle this class's loader for unparcelling its contents before any key is
        // read.
        bundle.setClassLoader(PassphraseExplanationArgs.class.getClassLoader());
        if (bundle.containsKey("emailKey")) {
            String emailKey;
            emailKey = bundle.getString("emailKey");
            // A key that is present but maps to null is reported separately from a missing key.
            if (emailKey == null) {
                throw new IllegalArgumentException("Argument \"emailKey\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("emailKey", emailKey);
        } else {
            throw new IllegalArgumentException("Required argument \"emailKey\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("firebaseTokenKey")) {
            String firebaseTokenKey;
            firebaseTokenKey = bundle.getString("firebaseTokenKey");
            if (firebaseTokenKey == null) {
                throw new IllegalArgumentException("Argument \"firebaseTokenKey\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("firebaseTokenKey", firebaseTokenKey);
        } else {
            throw new IllegalArgumentException("Required argument \"firebaseTokenKey\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("authType")) {
            int authType;
            // Only presence is checked; getInt yields 0 if the stored value is not an int.
            authType = bundle.getInt("authType");
            __result.arguments.put("authType", authType);
        } else {
            throw new IllegalArgumentException("Required argument \"authType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("featureType")) {
            int featureType;
            featureType = bundle.getInt("featureType");
            __result.arguments.put("featureType", featureType);
        } else {
            throw new IllegalArgumentException("Required argument \"featureType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("needSyncKeysAndPasswords")) {
            boolean needSyncKeysAndPasswords;
            needSyncKeysAndPasswords = bundle.getBoolean("needSyncKeysAndPasswords");
            __result.arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
        } else {
            throw new IllegalArgumentException("Required argument \"needSyncKeysAndPasswords\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * The cast unboxes the stored Integer; every creation path stores this key, so a value is
     * there to unbox.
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
     * Compares presence and then value for each argument in declaration order, stopping at the
     * first difference. Strings use equals with null handling; ints and the boolean use ==.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PassphraseExplanationArgs that = (PassphraseExplanationArgs) object;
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
        return true;
    }

    /**
     * Folds the five values with the multiply-by-31 scheme, where a null string adds 0 and the
     * boolean adds 1 or 0. For emailKey "a" (hash 97), the first step gives 31*1+97=128.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getEmailKey() != null ? getEmailKey().hashCode() : 0);
        result = 31 * result + (getFirebaseTokenKey() != null ? getFirebaseTokenKey().hashCode() : 0);
        result = 31 * result + getAuthType();
        result = 31 * result + getFeatureType();
        result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PassphraseExplanationArgs{"
                + "emailKey=" + getEmailKey()
                + ", firebaseTokenKey=" + getFirebaseTokenKey()
                + ", authType=" + getAuthType()
                + ", featureType=" + getFeatureType()
                + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
                + "}";
    }

    /**
     * Writes a key only if the map has it, and both creators fill all five. The resulting Bundle
     * therefore holds every key fromBundle requires.
     */
    public Bundle toBundle() {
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
     * Takes all five values up front because none has a default, and rejects a null string before
     * build is ever called.
     */
    public static class PassphraseExplanationArgsBuilder {
        private final HashMap arguments = new HashMap();

        public PassphraseExplanationArgsBuilder(String emailKey, String firebaseTokenKey, int authType, int featureType, boolean needSyncKeysAndPasswords) {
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
         * Each call copies the current map into a fresh instance.
         */
        public PassphraseExplanationArgs build() {
            PassphraseExplanationArgs result = new PassphraseExplanationArgs(arguments);
            return result;
        }
    }
}
