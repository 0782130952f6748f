/*
 * Reads the two required arguments of the team trial's share-a-group offer, a boolean and a long,
 * from a navigation bundle; a missing key throws rather than falling back to a default.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the team trial's share-a-group offer.
 */
public class TeamTrialExpiresShareGroupFragmentArgs implements NavArgs {
    private final boolean shareMessageType;
    private final long choseExportGroupModel;

    private TeamTrialExpiresShareGroupFragmentArgs(boolean shareMessageType, long choseExportGroupModel) {
        this.shareMessageType = shareMessageType;
        this.choseExportGroupModel = choseExportGroupModel;
    }

    public static TeamTrialExpiresShareGroupFragmentArgs fromBundle(Bundle bundle) {
        // Both keys are checked by presence because getBoolean and getLong return false and 0 for
        // absent keys, and those values could also be real ones.
        if (!bundle.containsKey("shareMessageType") || !bundle.containsKey("choseExportGroupModel")) {
            throw new IllegalArgumentException("Required arguments \"shareMessageType\" and \"choseExportGroupModel\" are missing");
        }
        return new TeamTrialExpiresShareGroupFragmentArgs(bundle.getBoolean("shareMessageType"), bundle.getLong("choseExportGroupModel"));
    }

    public boolean getShareMessageType() {
        return shareMessageType;
    }

    public long getChoseExportGroupModel() {
        return choseExportGroupModel;
    }
}
