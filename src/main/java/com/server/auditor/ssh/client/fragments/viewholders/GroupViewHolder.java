package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;

/**
 * A group row of the hosts and groups lists: the group's title, with the same taps and check view
 * as a host row. A drag listener, when given, lets hosts be dropped on the row.
 */
public final class GroupViewHolder extends SwivelItemViewHolder<GroupContainer> {
    public GroupViewHolder(View view, ActionModeCallbackListener listener, View.OnDragListener dragListener) {
        super(view, listener);
        if (dragListener != null) {
            view.setOnDragListener(dragListener);
        }
    }

    @Override
    protected void bindItem(GroupContainer item, boolean checked) {
        ((TextView) itemView.findViewById(R.id.header_text)).setText(item.getGroup().getTitle());
        itemView.findViewById(R.id.footer_text).setVisibility(View.GONE);
    }
}
