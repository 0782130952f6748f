/*
 * Holder for a group row that turns taps on its clickable_layout view into onItemClicked calls on
 * an ActionModeCallbackListener. The constructor attaches a GroupItemClickListener, whose clicks
 * reach dispatchClick and then handleClick. handleClick forwards the holder's current adapter
 * position. bind only checks that the item is not null.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupItem;

import kotlin.jvm.internal.Intrinsics;

public final class GroupItemViewHolder extends BindableViewHolder<GroupItem> {
    /**
     * Both arguments must be non-null. The listener is kept only inside the
     * GroupItemClickListener, not in a field of this holder.
     */
    public GroupItemViewHolder(View itemView, ActionModeCallbackListener interactListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        // If the layout has no view with the id clickable_layout, findViewById returns null and
        // the next line throws a NullPointerException during construction.
        View findViewById = itemView.findViewById(R.id.clickable_layout);
        findViewById.setOnClickListener(new GroupItemClickListener(this, interactListener));
    }

    private static final void handleClick(GroupItemViewHolder groupItemViewHolder, ActionModeCallbackListener actionModeCallbackListener, View view) {
        Intrinsics.checkNotNullParameter(groupItemViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(actionModeCallbackListener, "$interactListener");
        // A negative result from getAdapterPosition() drops the click, so onItemClicked only ever receives an index
        // of zero or more.
        int adapterPosition = groupItemViewHolder.getAdapterPosition();
        if (adapterPosition >= 0) {
            // The selection callback handed over is always the shared GroupItemSelectionCallback
            // instance, never a per-row object.
            actionModeCallbackListener.onItemClicked(adapterPosition, GroupItemSelectionCallback.INSTANCE);
        }
    }

    // Entry point used by GroupItemClickListener.
    public static void dispatchClick(GroupItemViewHolder groupItemViewHolder, ActionModeCallbackListener actionModeCallbackListener, View view) {
        handleClick(groupItemViewHolder, actionModeCallbackListener, view);
    }

    public static void dispatchSelection(boolean selected, long id) {
        applySelection(selected, id);
    }

    private static final void applySelection(boolean selected, long id) {}

    @Override
    public void bind(GroupItem item, boolean payloads) {
        Intrinsics.checkNotNullParameter(item, "item");
    }
}
