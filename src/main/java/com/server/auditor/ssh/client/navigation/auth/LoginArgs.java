/*
 * Holds the Login screen's navigation arguments in a map keyed by argument name. The map is filled
 * either from a Bundle by fromBundle or through LoginArgsBuilder, and toBundle writes it back to a
 * Bundle. fromBundle supplies defaults for email and featureType but requires
 * needSyncKeysAndPasswords, and the typed getters unbox values straight from the map.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LoginArgs implements NavArgs {
    /**
     * Keys are the bundle key strings, and each value is the String, Integer or Boolean that the
     * matching getter casts to.
     */
    private final HashMap values = new HashMap<>();

    private LoginArgs() {
    }

    public static LoginArgs fromBundle(Bundle bundle) {
        LoginArgs args = new LoginArgs();
        // Sets the class loader before any read, so parcelled values in the bundle are
        // unmarshalled with this class's loader.
        bundle.setClassLoader(LoginArgs.class.getClassLoader());
        // An absent email defaults to the empty string, but a key that is present with a null
        // value is rejected rather than defaulted.
        if (bundle.containsKey("email")) {
            String string = bundle.getString("email");
            if (string != null) {
                args.values.put("email", string);
            } else {
                throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
            }
        } else {
            args.values.put("email", "");
        }
        if (bundle.containsKey("featureType")) {
            args.values.put("featureType", Integer.valueOf(bundle.getInt("featureType")));
        } else {
            args.values.put("featureType", 109);
        }
        // This is the only required argument, and the checks run in order, so a null email throws
        // before a missing flag is reported.
        if (bundle.containsKey("needSyncKeysAndPasswords")) {
            args.values.put("needSyncKeysAndPasswords", Boolean.valueOf(bundle.getBoolean("needSyncKeysAndPasswords")));
            return args;
        }
        throw new IllegalArgumentException("Required argument \"needSyncKeysAndPasswords\" is missing and does not have an android:defaultValue");
    }

    public String getEmail() {
        return (String) this.values.get("email");
    }

    public int getFeatureType() {
        return ((Integer) this.values.get("featureType")).intValue();
    }

    public boolean getNeedSyncKeysAndPasswords() {
        return ((Boolean) this.values.get("needSyncKeysAndPasswords")).booleanValue();
    }

    /**
     * Missing keys are written with the same defaults fromBundle uses, so a map built by
     * LoginArgsBuilder, which holds only the flag, still yields email "" and featureType 109.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("email")) {
            bundle.putString("email", (String) this.values.get("email"));
        } else {
            bundle.putString("email", "");
        }
        if (this.values.containsKey("featureType")) {
            bundle.putInt("featureType", ((Integer) this.values.get("featureType")).intValue());
        } else {
            bundle.putInt("featureType", 109);
        }
        if (this.values.containsKey("needSyncKeysAndPasswords")) {
            bundle.putBoolean("needSyncKeysAndPasswords", ((Boolean) this.values.get("needSyncKeysAndPasswords")).booleanValue());
        }
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LoginArgs.class != obj.getClass()) {
            return false;
        }
        LoginArgs other = (LoginArgs) obj;
        // Key presence is compared before the values, so an absent key and a key set to null count
        // as different.
        if (this.values.containsKey("email") != other.values.containsKey("email")) {
            return false;
        }
        if (getEmail() != null) {
            if (!getEmail().equals(other.getEmail())) {
                return false;
            }
        } else if (other.getEmail() != null) {
            return false;
        }
        if (this.values.containsKey("featureType") != other.values.containsKey("featureType") || getFeatureType() != other.getFeatureType() || this.values.containsKey("needSyncKeysAndPasswords") != other.values.containsKey("needSyncKeysAndPasswords") || getNeedSyncKeysAndPasswords() != other.getNeedSyncKeysAndPasswords()) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: email "" (hash 0), featureType 109 and flag true give ((0+31)*31+109)*31+1 =
        // (961+109)*31+1 = 33171.
        return ((((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31) + getFeatureType()) * 31 + (getNeedSyncKeysAndPasswords() ? 1 : 0);
    }

    public String toString() {
        return "LoginArgs{email=" + getEmail() + ", featureType=" + getFeatureType() + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords() + "}";
    }

    private LoginArgs(HashMap hashMap) {
        this.values.putAll(hashMap);
    }

    /**
     * Only the required flag is set here; email and featureType stay absent until toBundle fills
     * them with its defaults.
     */
    public static class LoginArgsBuilder {
        private final HashMap values = new HashMap<>();

        public LoginArgsBuilder(boolean needSyncKeysAndPasswords) {
            this.values.put("needSyncKeysAndPasswords", Boolean.valueOf(needSyncKeysAndPasswords));
        }

        public LoginArgs build() {
            return new LoginArgs(this.values);
        }
    }
}
