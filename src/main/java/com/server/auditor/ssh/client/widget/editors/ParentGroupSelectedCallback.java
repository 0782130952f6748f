/*
 * Receives the group chosen in GroupPickerFragment and passes it unchanged to
 * onParentGroupSelected on the ParentGroupEditorLayout given at construction.
 */
package com.server.auditor.ssh.client.widget.editors;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupPickerFragment;

public final class ParentGroupSelectedCallback implements GroupPickerFragment.OnGroupSelectedListener {
    /**
     * Held for the callback's whole lifetime, so the layout stays reachable for as long as the
     * picker keeps this listener.
     */
    public final ParentGroupEditorLayout layout;

    public ParentGroupSelectedCallback(ParentGroupEditorLayout parentGroupEditorLayout) {
        this.layout = parentGroupEditorLayout;
    }

    @Override // com.server.auditor.ssh.client.fragments.hostngroups.GroupPickerFragment.OnGroupSelectedListener
    public final void onGroupSelected(GroupDBModel groupDBModel) {
        this.layout.onParentGroupSelected(groupDBModel);
    }
}
