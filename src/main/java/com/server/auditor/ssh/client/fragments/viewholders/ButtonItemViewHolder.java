/*
 * Shows a row with a single button that reports taps by adapter position. The constructor attaches
 * a FeatureClickListener to the binding's button, and that listener comes back in through
 * dispatchItemClick. dispatchItemClick forwards to onItemClick, which passes the position to the
 * interaction listener with ButtonItemSelectionCallback.INSTANCE. The public static dispatch
 * methods are how the outside listener classes reach the handlers.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.binding.NewHostsItemBinding;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsHeaderContainer;

public final class ButtonItemViewHolder extends BindableViewHolder<HostsHeaderContainer> {

    public ButtonItemViewHolder(final NewHostsItemBinding binding, final ActionModeCallbackListener interactListener) {
        super(binding.getRoot());
        // Only the button takes the click listener, so taps elsewhere on the row report nothing.
        binding.button.setOnClickListener(new FeatureClickListener(this, interactListener));
    }

    static void onItemClick(ButtonItemViewHolder viewHolder, ActionModeCallbackListener interactListener, View view) {
        // The position is read at click time rather than saved at bind, so a row that moved since
        // binding reports where it is now.
        int adapterPosition = viewHolder.getAdapterPosition();
        // Negative values from getAdapterPosition() are dropped without a callback.
        if (adapterPosition >= 0) {
            interactListener.onItemClick(adapterPosition, ButtonItemSelectionCallback.INSTANCE);
        }
    }

    // Entry points for the listener classes, which cannot reach the private handlers
    public static void dispatchChecked(boolean checked, long itemId) {
        handleChecked(checked, itemId);
    }

    public static void dispatchItemClick(ButtonItemViewHolder viewHolder, ActionModeCallbackListener interactListener, View view) {
        onItemClick(viewHolder, interactListener, view);
    }

    static void handleChecked(boolean checked, long itemId) {
    }

    @Override
    public final void bind(HostsHeaderContainer item, boolean skipAnimation) {
    }
}
