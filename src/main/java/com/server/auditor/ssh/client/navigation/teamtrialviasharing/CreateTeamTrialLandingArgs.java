/*
 * Holds the landing screen's three arguments and moves them between a Bundle and typed getters,
 * while the Builder makes the same object without a Bundle. The getters are named differently from
 * the keys: getSharingGroupId returns "hostId", getGroupNameKey returns "title" and getSharingKey
 * returns "source".
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the team-trial landing screen: where the flow was opened from, and the
 * group that is to be shared (its id and title).
 */
public class CreateTeamTrialLandingArgs implements NavArgs {
    private final String source;
    private final long hostId;
    private final String title;

    private CreateTeamTrialLandingArgs(String source, long hostId, String title) {
        this.source = source;
        this.hostId = hostId;
        this.title = title;
    }

    /**
     * No key is required here. Missing strings become null and a missing hostId becomes -1, the
     * same default the Builder uses, so both paths agree when no id is given.
     */
    public static CreateTeamTrialLandingArgs fromBundle(Bundle bundle) {
        return new CreateTeamTrialLandingArgs(bundle.getString("source"), bundle.getLong("hostId", -1L), bundle.getString("title"));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        // toBundle writes every key, including null strings and -1, so fromBundle applied to its
        // output gives back equal values.
        bundle.putLong("hostId", hostId);
        bundle.putString("title", title);
        return bundle;
    }

    public long getSharingGroupId() {
        return hostId;
    }

    public String getGroupNameKey() {
        return title;
    }

    public String getSharingKey() {
        return source;
    }

    public static class Builder {
        private String source;
        private long hostId = -1L;
        private String title;

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setHostId(long hostId) {
            this.hostId = hostId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CreateTeamTrialLandingArgs build() {
            return new CreateTeamTrialLandingArgs(source, hostId, title);
        }
    }
}
