/*
 * Builds the navigation actions that follow a trial extension request. One is a plain action to
 * the expired-trial screen. The other goes to the success screen and carries the new end date in a
 * bundle.
 */
package com.server.auditor.ssh.client.fragments.premium.trial;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.Calendar;

/**
 * Navigation directions out of the trial extension request: its outcome screens.
 */
public class ProTrialExtensionRequestDirections {
    @NonNull
    public static NavDirections actionToOopsProTrialExpired() {
        return new ActionOnlyNavDirections(R.id.action_to_oopsProTrialExpired);
    }

    @NonNull
    public static NavDirections actionToProTrialSuccessfullyExtended(@NonNull Calendar extendedUntilDate) {
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.action_to_proTrialSuccessfullyExtended;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                // Each call builds a fresh bundle. Its key must match the one that
                // ProTrialSuccessfullyExtendedArgs.fromBundle reads, or that screen throws on a
                // missing date.
                Bundle bundle = new Bundle();
                bundle.putSerializable("extendedUntilDate", extendedUntilDate);
                return bundle;
            }
        };
    }
}
