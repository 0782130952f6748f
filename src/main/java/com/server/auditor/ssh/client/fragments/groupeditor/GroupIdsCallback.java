/*
 * A one-argument Kotlin function that takes an array of affected group ids and passes it, with the
 * group and delete handler fixed at construction, to the fragment's onAffectedGroupIdsLoaded, then
 * returns null.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.utils.groupdialogs.GroupDeleteHandler;

public final class GroupIdsCallback implements kotlin.jvm.functions.Function1 {
    public final GroupEditFragment fragment;
    public final GroupDBModel groupDBModel;
    public final GroupDeleteHandler groupDeleteHandler;

    public GroupIdsCallback(GroupEditFragment fragment, GroupDBModel groupDBModel, GroupDeleteHandler groupDeleteHandler) {
        this.fragment = fragment;
        this.groupDBModel = groupDBModel;
        this.groupDeleteHandler = groupDeleteHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast needs exactly a Long[]. The arguments go in the order group, handler, ids,
        // unlike the boolean callback, which puts the handler first.
        this.fragment.onAffectedGroupIdsLoaded(this.groupDBModel, this.groupDeleteHandler, (Long[]) obj);
        return null;
    }
}
