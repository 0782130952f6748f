package com.server.auditor.ssh.client.fragments.shortcuts;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

import r.g.n.x_2;

public class ShortcutsTouchCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener moveListener;
    private ShortcutsFragment.ShortcutSorter sortListener;

    ShortcutsTouchCallback(ItemMoveListener moveListener, ShortcutsFragment.ShortcutSorter sortListener) {
        this.moveListener = moveListener;
        this.sortListener = sortListener;
    }

    @Override
    public void A(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // During a drag the item view is given the drag_elevation dimension. clearView passes
            // 0f for the same view when the drag ends.
            x_2.Y0(viewHolder.itemView, viewHolder.itemView.getResources().getDimension(R.dimen.drag_elevation));
        }

        super.A(viewHolder, actionState);
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.k();
        int to = target.k();

        // A holder reporting NO_POSITION can't be matched to an item, so the move is refused and
        // the listener is not told.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }

        moveListener.onItemMove(from, to);
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return t(3, 0);
    }

    @Override
    public void B(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean r() {
        return false;
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        x_2.Y0(viewHolder.itemView, 0f);
        int position = viewHolder.k();
        // The drop is persisted only for a known position. With NO_POSITION the sorter is never
        // called.
        if (sortListener != null && (position != RecyclerView.NO_POSITION)) {
            sortListener.onItemDropped(position);
        }
    }

}
