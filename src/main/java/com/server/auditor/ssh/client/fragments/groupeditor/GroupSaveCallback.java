/*
 * Defers a group task until a no-argument Kotlin function is invoked. The delete handler and the
 * group model are captured at construction, so runGroupTask later receives exactly those two
 * values. invoke returns null, so callers get no result.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.utils.groupdialogs.GroupDeleteHandler;

public final class GroupSaveCallback implements kotlin.jvm.functions.Function0
{
    public final GroupEditFragment  fragment;
    public final GroupDeleteHandler deleteHandler;
    public final GroupDBModel       group;
    
    public GroupSaveCallback(final GroupEditFragment fragment, final GroupDeleteHandler deleteHandler, final GroupDBModel group) {
        this.fragment = fragment;
        this.deleteHandler = deleteHandler;
        this.group = group;
    }
    
    @Override
    public Object invoke() {
        this.fragment.runGroupTask(this.deleteHandler, this.group);
        return null;
    }
}
