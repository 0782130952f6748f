/*
 * Reads the plan overview's one required string argument from a navigation Bundle and exposes it
 * through a getter.
 */
package com.server.auditor.ssh.client.fragments.premium.trial;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the trial-expired plan overview: the name of the plan source that
 * opened it.
 */
public class ProTrialExpiredPlanOverviewArgs implements NavArgs {
    private final String destinationAvoSource;

    private ProTrialExpiredPlanOverviewArgs(String destinationAvoSource) {
        this.destinationAvoSource = destinationAvoSource;
    }

    /**
     * The private constructor leaves this as the only way to build the arguments; a missing or
     * null value throws IllegalArgumentException, so getDestinationAvoSource never returns null.
     */
    @NonNull
    public static ProTrialExpiredPlanOverviewArgs fromBundle(@NonNull Bundle bundle) {
        String source = bundle.getString("destinationAvoSource");
        if (source == null) {
            throw new IllegalArgumentException("Required argument \"destinationAvoSource\" is missing or null");
        }
        return new ProTrialExpiredPlanOverviewArgs(source);
    }

    @NonNull
    public String getDestinationAvoSource() {
        return destinationAvoSource;
    }
}
