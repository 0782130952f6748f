/*
 * Shows an import row that takes taps and also receives drag events. Clicks on clickable_layout
 * travel through LayoutClickListener to dispatchItemClick and then to onItemClick. onItemClick
 * reports the adapter position with NoOpCheckListener.INSTANCE. That callback's onSelect returns
 * through dispatchChecked into handleChecked, which leaves the row as it is.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.ImportContainer;

public final class DraggableItemViewHolder extends BindableViewHolder<ImportContainer> {

    public DraggableItemViewHolder(final View itemView, final ActionModeCallbackListener interactListener, final View.OnDragListener dragListener) {
        super(itemView);
        itemView.findViewById(R.id.clickable_layout).setOnClickListener(new LayoutClickListener(this, interactListener));
        // The drag listener goes on the row root rather than the clickable area, so drag events
        // over any part of the row reach it; passing null clears any earlier listener.
        itemView.setOnDragListener(dragListener);
    }

    private static final void onItemClick(DraggableItemViewHolder viewHolder, ActionModeCallbackListener interactListener, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // Negative values from getAdapterPosition() are dropped, and the click passes a callback that ignores
        // selection results.
        if (adapterPosition >= 0) {
            interactListener.onItemClick(adapterPosition, NoOpCheckListener.INSTANCE);
        }
    }

    // Entry points for the listener classes, which cannot reach the private handlers
    public static void dispatchItemClick(DraggableItemViewHolder viewHolder, ActionModeCallbackListener interactListener, View view) {
        onItemClick(viewHolder, interactListener, view);
    }

    public static void dispatchChecked(boolean checked, long itemId) {
        handleChecked(checked, itemId);
    }

    private static final void handleChecked(boolean checked, long itemId) {
    }

    @Override
    public final void bind(ImportContainer item, boolean skipAnimation) {
    }
}
