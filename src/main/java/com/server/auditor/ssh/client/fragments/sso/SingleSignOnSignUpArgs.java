/*
 * Checks that all five sign-up keys are present in the navigation bundle. It then keeps the bundle
 * and reads each value from it on demand.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * The arguments of the single sign-on sign-up destination, under the names that the passphrase
 * explanation's action puts them in the bundle.
 */
public class SingleSignOnSignUpArgs implements NavArgs {
    private final Bundle arguments;

    private SingleSignOnSignUpArgs(Bundle arguments) {
        this.arguments = arguments;
    }

    public static SingleSignOnSignUpArgs fromBundle(Bundle bundle) {
        // Set before containsKey, which is the first call that unparcels the bundle.
        bundle.setClassLoader(SingleSignOnSignUpArgs.class.getClassLoader());
        // Only presence is checked. A key mapped to null passes, and the string getters then
        // return null.
        for (String key : new String[]{"emailKey", "firebaseTokenKey", "authType", "featureType", "needSyncKeysAndPasswords"}) {
            if (!bundle.containsKey(key)) {
                throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
            }
        }
        return new SingleSignOnSignUpArgs(bundle);
    }

    public String getEmailKey() {
        return arguments.getString("emailKey");
    }

    public String getFirebaseTokenKey() {
        return arguments.getString("firebaseTokenKey");
    }

    /**
     * A key stored with another type reads as the default, which is 0 for the int getters and
     * false for the boolean.
     */
    public int getAuthType() {
        return arguments.getInt("authType");
    }

    public int getFeatureType() {
        return arguments.getInt("featureType");
    }

    public boolean getNeedSyncKeysAndPasswords() {
        return arguments.getBoolean("needSyncKeysAndPasswords");
    }
}
