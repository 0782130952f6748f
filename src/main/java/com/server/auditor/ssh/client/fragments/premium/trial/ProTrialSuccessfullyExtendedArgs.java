/*
 * Reads the trial-extended screen's single argument back out of its bundle and holds it, so the
 * screen either gets a non-null date or fails at once.
 */
package com.server.auditor.ssh.client.fragments.premium.trial;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.Calendar;

/**
 * Navigation arguments of the trial-extended screen: the date the trial now runs until.
 */
public class ProTrialSuccessfullyExtendedArgs implements NavArgs {
    private final Calendar extendedUntilDate;

    private ProTrialSuccessfullyExtendedArgs(Calendar extendedUntilDate) {
        this.extendedUntilDate = extendedUntilDate;
    }

    @NonNull
    public static ProTrialSuccessfullyExtendedArgs fromBundle(@NonNull Bundle bundle) {
        // Set before the first read, so the bundle unparcels its values with this class's loader.
        bundle.setClassLoader(ProTrialSuccessfullyExtendedArgs.class.getClassLoader());
        Calendar date = (Calendar) bundle.getSerializable("extendedUntilDate");
        if (date == null) {
            // A missing key and a stored null both end up here, because getSerializable returns
            // null in either case.
            throw new IllegalArgumentException("Required argument \"extendedUntilDate\" is missing or null");
        }
        return new ProTrialSuccessfullyExtendedArgs(date);
    }

    @NonNull
    public Calendar getExtendedUntilDate() {
        return extendedUntilDate;
    }
}
