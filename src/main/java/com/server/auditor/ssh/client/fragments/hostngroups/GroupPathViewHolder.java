package com.server.auditor.ssh.client.fragments.hostngroups;

import android.view.View;

/**
 * One group of the path above the hosts list; a selected one is shown pressed, as a drop target.
 */
public class GroupPathViewHolder {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;

    private final View view;
    private final long groupId;

    public GroupPathViewHolder(View view, long groupId) {
        this.view = view;
        this.groupId = groupId;
    }

    public View getView() {
        return view;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setState(int state) {
        view.setSelected(state == STATE_SELECTED);
    }

    /** The scale of a path item while a drag hovers it, and at rest. */
    public static final float SELECTED_SCALE = 1.2f;
    public static final float DESELECTED_SCALE = 1.0f;
}
