/*
 * Row holder whose action button reports taps to an ActionModeCallbackListener. The constructor
 * gives the button a SelectionClickListener built from this holder and the listener. A tap that
 * reaches dispatchClick runs handleClick, which reads the holder's current adapter position and
 * passes it to onItemClicked with the shared SilentAnimationListener instance. bind only checks
 * that the item is not null.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.binding.QuickImportContainerBinding;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionItem;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

import kotlin.jvm.internal.Intrinsics;

public final class ActionViewHolder extends BindableViewHolder<ActionItem> {
    /**
     * Both arguments must be non-null. Only the click listener on the action button holds the
     * listener; this holder keeps no field for it.
     */
    public ActionViewHolder(QuickImportContainerBinding binding, ActionModeCallbackListener interactListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        binding.actionButton.setOnClickListener(new SelectionClickListener(this, interactListener));
    }

    static void handleClick(ActionViewHolder actionViewHolder, ActionModeCallbackListener actionModeCallbackListener, View view) {
        Intrinsics.checkNotNullParameter(actionViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(actionModeCallbackListener, "$interactListener");
        int j = actionViewHolder.getAdapterPosition();
        // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the holder has no
        // current position, for example while its row is being removed. Such a tap is dropped, so
        // onItemClicked only receives indices of zero or more.
        if (j >= 0) {
            actionModeCallbackListener.onItemClicked(j, SilentAnimationListener.INSTANCE);
        }
    }

    public static void dispatchSelection(boolean selected, long id) {
        applySelection(selected, id);
    }

    // Entry point used by ActionItemClickListener.
    public static void dispatchClick(ActionViewHolder actionViewHolder, ActionModeCallbackListener actionModeCallbackListener, View view) {
        handleClick(actionViewHolder, actionModeCallbackListener, view);
    }

    private static final void applySelection(boolean selected, long id) {}

    @Override
    public void bind(ActionItem item, boolean payloads) {
        Intrinsics.checkNotNullParameter(item, "item");
    }
}
