/*
 * One shared selection callback for draggable rows. onSelect hands the result to
 * DraggableItemViewHolder.dispatchChecked, and the private constructor makes INSTANCE the only
 * object of this class.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class NoOpCheckListener implements ItemClickListener {

    public static final NoOpCheckListener INSTANCE = new NoOpCheckListener();

    private NoOpCheckListener() {

    }

    @Override
    public final void onSelect(boolean checked, long itemId) {
        DraggableItemViewHolder.dispatchChecked(checked, itemId);
    }
}
