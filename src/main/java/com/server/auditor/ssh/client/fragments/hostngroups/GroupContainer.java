/*
 * Wraps a GroupDBModel as a list item with view type 1, the type GroupPickerFragment.onItemClick
 * checks before casting an item to GroupContainer and opening its group.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import kotlin.jvm.internal.Intrinsics;

public final class GroupContainer extends ContainerItem {
    private final GroupDBModel group;

    public GroupContainer(GroupDBModel group) {
        super(1, null);
        this.group = group;
    }

    public final GroupDBModel getGroup() {
        return this.group;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupContainer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.group, ((GroupContainer) other).group)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equality and hashing both go by the wrapped group, but this line dereferences it, so a
        // container must not hold a null group even though equals compares nulls without error.
        return this.group.hashCode();
    }

    @Override
    public String toString() {
        return "GroupContainer(group=" + this.group + ")";
    }
}
