/*
 * Row holder for CloudContainer items. On each click of clickable_layout it reports the adapter
 * position to an ActionModeCallbackListener, passing NoOpAnimationListener, whose calls end in the
 * empty ignoreGroupAnimation. Binding only checks the item for null and changes no views.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.CloudContainer;

import kotlin.jvm.internal.Intrinsics;

public final class HostGroupViewHolder extends BindableViewHolder<CloudContainer> {
    public HostGroupViewHolder(View view, ActionModeCallbackListener actionModeCallbackListener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(actionModeCallbackListener, "interactListener");
        // A layout without clickable_layout makes findViewById return null and throws here.
        view.findViewById(R.id.clickable_layout).setOnClickListener(new GroupClickListener(this, actionModeCallbackListener));
    }

    // Group items have nothing to animate.
    private static final void ignoreGroupAnimation(boolean checked, long duration) {
    }

    /**
     * A click is reported only for a non-negative position; NO_POSITION, which is -1, means the
     * row is not bound, so the click is dropped.
     */
    private static final void handleGroupClick(HostGroupViewHolder hostGroupViewHolder, ActionModeCallbackListener actionModeCallbackListener, View view) {
        Intrinsics.checkNotNullParameter(hostGroupViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(actionModeCallbackListener, "$interactListener");
        int position = hostGroupViewHolder.getAdapterPosition();
        if (position >= 0) {
            actionModeCallbackListener.onItemClicked(position, NoOpAnimationListener.INSTANCE);
        }
    }

    /**
     * Static entry used by GroupClickListener, because handleGroupClick is private.
     */
    public static void onGroupClick(HostGroupViewHolder hostGroupViewHolder, ActionModeCallbackListener actionModeCallbackListener, View view) {
        handleGroupClick(hostGroupViewHolder, actionModeCallbackListener, view);
    }

    /**
     * Static entry used by NoOpAnimationListener to reach the empty animation handler.
     */
    public static void skipGroupAnimation(boolean checked, long duration) {
        ignoreGroupAnimation(checked, duration);
    }

    @Override // com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder
    public void bind(CloudContainer cloudContainer, boolean checked) {
        Intrinsics.checkNotNullParameter(cloudContainer, "item");
    }
}
