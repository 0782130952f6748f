package com.server.auditor.ssh.client.navigation;

import java.util.ArrayList;

/**
 * The JSON form of the forced-action ids that ForcedActionIdsStore keeps.
 */
public final class ForcedActionIdsContainer {
    private final ArrayList<Integer> actionIds;

    public ForcedActionIdsContainer(ArrayList<Integer> actionIds) {
        this.actionIds = actionIds;
    }

    public final ArrayList<Integer> getActionIds() {
        return actionIds;
    }
}
