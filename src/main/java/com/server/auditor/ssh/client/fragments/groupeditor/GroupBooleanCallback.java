/*
 * A one-argument Kotlin function that passes the boolean it receives, along with the delete
 * handler and group fixed at construction, to the fragment's onAffectedGroupsUpdated, and returns
 * null.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.utils.groupdialogs.GroupDeleteHandler;

public final class GroupBooleanCallback implements kotlin.jvm.functions.Function1 {
    public final GroupEditFragment fragment;
    public final GroupDeleteHandler groupDeleteHandler;
    public final GroupDBModel groupDBModel;

    public GroupBooleanCallback(GroupEditFragment fragment, GroupDeleteHandler groupDeleteHandler, GroupDBModel groupDBModel) {
        this.fragment = fragment;
        this.groupDeleteHandler = groupDeleteHandler;
        this.groupDBModel = groupDBModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Boolean, so any other type throws ClassCastException, while null
        // passes the cast.
        this.fragment.onAffectedGroupsUpdated(this.groupDeleteHandler, this.groupDBModel, (Boolean) obj);
        return null;
    }
}
