/*
 * A Runnable that calls the fragment's saveGroup with the delete handler and group fixed at
 * construction, so the save can be scheduled now and carried out later, whenever it is run.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.utils.groupdialogs.GroupDeleteHandler;

public final class GroupSaveRunnable implements Runnable {
    public final GroupEditFragment fragment;
    public final GroupDeleteHandler groupDeleteHandler;
    public final GroupDBModel groupDBModel;

    public GroupSaveRunnable(GroupEditFragment fragment, GroupDeleteHandler groupDeleteHandler, GroupDBModel groupDBModel) {
        this.fragment = fragment;
        this.groupDeleteHandler = groupDeleteHandler;
        this.groupDBModel = groupDBModel;
    }

    @Override
    public final void run() {
        this.fragment.saveGroup(this.groupDeleteHandler, this.groupDBModel);
    }
}
