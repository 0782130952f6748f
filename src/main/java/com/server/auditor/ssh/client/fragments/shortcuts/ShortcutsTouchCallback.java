/*
 * Handles drag-to-reorder for the shortcut list. Swipes are turned off and long-press dragging is
 * disabled, so a drag starts only when the fragment's drag listener calls startDrag. Each step of
 * a drag goes to the move listener, and when the drag ends clearView resets the elevation and
 * passes the final position to ShortcutSorter to save.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

import androidx.core.view.ViewCompat;

public class ShortcutsTouchCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener moveListener;
    private ShortcutsFragment.ShortcutSorter sortListener;

    ShortcutsTouchCallback(ItemMoveListener moveListener, ShortcutsFragment.ShortcutSorter sortListener) {
        this.moveListener = moveListener;
        this.sortListener = sortListener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Raises the dragged row while it is held. clearView sets it back to 0.
            ViewCompat.setElevation(viewHolder.itemView, viewHolder.itemView.getResources().getDimension(R.dimen.drag_elevation));
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();

        // Positions are NO_POSITION while the adapter is mid-update, and such moves are refused.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }

        moveListener.moveItem(from, to);
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 3 combines ItemTouchHelper.UP (1) and DOWN (2), and the 0 means no swipe directions.
        return makeMovementFlags(3, 0);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        ViewCompat.setElevation(viewHolder.itemView, 0f);
        int position = viewHolder.getAdapterPosition();
        // The drop is saved only when the row still has a valid adapter position.
        if (sortListener != null && (position != RecyclerView.NO_POSITION)) {
            sortListener.onItemDropped(position);
        }
    }

}
