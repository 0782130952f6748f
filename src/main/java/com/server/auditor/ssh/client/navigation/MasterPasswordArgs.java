/*
 * Pulls the required "email" string from a navigation bundle. fromBundle throws
 * IllegalArgumentException when it is absent or null, so getEmail returns the value exactly as
 * read.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the re-login screen: the signed-in account's e-mail.
 */
public class MasterPasswordArgs implements NavArgs {
    private final String email;

    private MasterPasswordArgs(String email) {
        this.email = email;
    }

    public static MasterPasswordArgs fromBundle(Bundle bundle) {
        // The class loader is set on the bundle before the e-mail is read.
        bundle.setClassLoader(MasterPasswordArgs.class.getClassLoader());
        String email = bundle.getString("email");
        if (email == null) {
            throw new IllegalArgumentException("Required argument \"email\" is missing");
        }
        return new MasterPasswordArgs(email);
    }

    public String getEmail() {
        return email;
    }
}
