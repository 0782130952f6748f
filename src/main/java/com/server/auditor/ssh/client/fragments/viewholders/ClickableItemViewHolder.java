/*
 * Shows an SSH key row whose clickable_layout area reports taps by adapter position. The
 * constructor attaches a ClickableItemClickListener to that area, and the listener calls
 * dispatchItemClick. dispatchItemClick forwards to onItemClick, which reads the position at click
 * time and hands it to the interaction listener with ClickableItemSelectionCallback.INSTANCE.
 * dispatchChecked forwards selection results to handleChecked, which leaves the row unchanged.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.SshKeysContainer;

public final class ClickableItemViewHolder extends BindableViewHolder<SshKeysContainer> {

    public ClickableItemViewHolder(final View itemView, final ActionModeCallbackListener interactListener) {
        super(itemView);
        // The inflated row must contain clickable_layout, or setting the listener throws a
        // NullPointerException during construction.
        itemView.findViewById(R.id.clickable_layout).setOnClickListener(new ClickableItemClickListener(this, interactListener));
    }

    private static final void onItemClick(ClickableItemViewHolder viewHolder, ActionModeCallbackListener interactListener, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // A negative value from getAdapterPosition() means no callback is made.
        if (adapterPosition >= 0) {
            interactListener.onItemClick(adapterPosition, ClickableItemSelectionCallback.INSTANCE);
        }
    }

    // Entry points for the listener classes, which cannot reach the private handlers
    public static void dispatchItemClick(ClickableItemViewHolder viewHolder, ActionModeCallbackListener interactListener, View view) {
        onItemClick(viewHolder, interactListener, view);
    }

    public static void dispatchChecked(boolean checked, long itemId) {
        handleChecked(checked, itemId);
    }

    private static final void handleChecked(boolean checked, long itemId) {
    }

    @Override
    public final void bind(SshKeysContainer item, boolean skipAnimation) {
    }
}
