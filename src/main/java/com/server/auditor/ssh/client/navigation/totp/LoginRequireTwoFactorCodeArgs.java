/*
 * Reads four login arguments out of a navigation Bundle into a keyed map and exposes them through
 * getters. fromBundle is the only way to build an instance. It checks the keys in a fixed order
 * and throws IllegalArgumentException at the first absent key, and also when email or
 * encodedPasswordHex is present but null. The two token arguments must be present but may hold
 * null. equals, hashCode and toString cover all four values.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LoginRequireTwoFactorCodeArgs implements NavArgs {
    /**
     * Filled only by fromBundle; once it returns, all four keys are present, though the token
     * values may be null.
     */
    private final HashMap arguments;

    private LoginRequireTwoFactorCodeArgs() {
        this.arguments = new HashMap();
    }

    public static LoginRequireTwoFactorCodeArgs fromBundle(Bundle bundle) {
        LoginRequireTwoFactorCodeArgs loginRequireTwoFactorCodeArgs = new LoginRequireTwoFactorCodeArgs();
        // Sets the class loader before any value is read, because the Bundle uses it when it
        // unmarshals stored objects.
        bundle.setClassLoader(LoginRequireTwoFactorCodeArgs.class.getClassLoader());
        if (bundle.containsKey("email")) {
            String email = bundle.getString("email");
            // A present key with a null value is rejected for email and encodedPasswordHex, unlike
            // the two token keys below, which are copied even when null.
            if (email != null) {
                loginRequireTwoFactorCodeArgs.arguments.put("email", email);
                if (bundle.containsKey("encodedPasswordHex")) {
                    String encodedPasswordHex = bundle.getString("encodedPasswordHex");
                    if (encodedPasswordHex != null) {
                        loginRequireTwoFactorCodeArgs.arguments.put("encodedPasswordHex", encodedPasswordHex);
                        // For firebaseToken only presence is checked; getString may return null,
                        // and that null is stored.
                        if (bundle.containsKey("firebaseToken")) {
                            loginRequireTwoFactorCodeArgs.arguments.put("firebaseToken", bundle.getString("firebaseToken"));
                            if (bundle.containsKey("ssoDomainToken")) {
                                loginRequireTwoFactorCodeArgs.arguments.put("ssoDomainToken", bundle.getString("ssoDomainToken"));
                                // Reached only when all four keys are present. For example, a
                                // bundle with email and encodedPasswordHex but no firebaseToken
                                // stops at the firebaseToken exception, and ssoDomainToken is
                                // never checked.
                                return loginRequireTwoFactorCodeArgs;
                            }
                            throw new IllegalArgumentException("Required argument \"ssoDomainToken\" is missing and does not have an android:defaultValue");
                        }
                        throw new IllegalArgumentException("Required argument \"firebaseToken\" is missing and does not have an android:defaultValue");
                    }
                    throw new IllegalArgumentException("Argument \"encodedPasswordHex\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Required argument \"encodedPasswordHex\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
        }
        // Because the throws unwind from the inside out, the message names the first missing or
        // null argument in the order email, encodedPasswordHex, firebaseToken, ssoDomainToken.
        throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
    }

    public String getEmail() {
        return (String) this.arguments.get("email");
    }

    public String getEncodedPasswordHex() {
        return (String) this.arguments.get("encodedPasswordHex");
    }

    public String getFirebaseToken() {
        return (String) this.arguments.get("firebaseToken");
    }

    public String getSsoDomainToken() {
        return (String) this.arguments.get("ssoDomainToken");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LoginRequireTwoFactorCodeArgs.class != obj.getClass()) {
            return false;
        }
        LoginRequireTwoFactorCodeArgs loginRequireTwoFactorCodeArgs = (LoginRequireTwoFactorCodeArgs) obj;
        if (this.arguments.containsKey("email") != loginRequireTwoFactorCodeArgs.arguments.containsKey("email")) {
            return false;
        }
        // Each value is compared null-safely after checking that key presence matches; two null
        // tokens count as equal.
        if (getEmail() == null ? loginRequireTwoFactorCodeArgs.getEmail() != null : !getEmail().equals(loginRequireTwoFactorCodeArgs.getEmail())) {
            return false;
        }
        if (this.arguments.containsKey("encodedPasswordHex") != loginRequireTwoFactorCodeArgs.arguments.containsKey("encodedPasswordHex")) {
            return false;
        }
        if (getEncodedPasswordHex() == null ? loginRequireTwoFactorCodeArgs.getEncodedPasswordHex() != null : !getEncodedPasswordHex().equals(loginRequireTwoFactorCodeArgs.getEncodedPasswordHex())) {
            return false;
        }
        if (this.arguments.containsKey("firebaseToken") != loginRequireTwoFactorCodeArgs.arguments.containsKey("firebaseToken")) {
            return false;
        }
        if (getFirebaseToken() == null ? loginRequireTwoFactorCodeArgs.getFirebaseToken() != null : !getFirebaseToken().equals(loginRequireTwoFactorCodeArgs.getFirebaseToken())) {
            return false;
        }
        if (this.arguments.containsKey("ssoDomainToken") != loginRequireTwoFactorCodeArgs.arguments.containsKey("ssoDomainToken")) {
            return false;
        }
        if (getSsoDomainToken() == null ? loginRequireTwoFactorCodeArgs.getSsoDomainToken() != null : !getSsoDomainToken().equals(loginRequireTwoFactorCodeArgs.getSsoDomainToken())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the four values in order with multiplier 31, with null counting as 0; for example,
        // with every value null the result is 31 * 31 * 31 * 31 = 923521.
        return ((((((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31) + (getEncodedPasswordHex() != null ? getEncodedPasswordHex().hashCode() : 0)) * 31) + (getFirebaseToken() != null ? getFirebaseToken().hashCode() : 0)) * 31 + (getSsoDomainToken() != null ? getSsoDomainToken().hashCode() : 0);
    }

    public String toString() {
        return "LoginRequireTwoFactorCodeArgs{email=" + getEmail() + ", encodedPasswordHex=" + getEncodedPasswordHex() + ", firebaseToken=" + getFirebaseToken() + ", ssoDomainToken=" + getSsoDomainToken() + "}";
    }
}
