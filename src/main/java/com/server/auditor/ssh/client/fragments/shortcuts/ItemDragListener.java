package com.server.auditor.ssh.client.fragments.shortcuts;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a row's drag handle is pressed, so that the row's drag starts.
 */
public interface ItemDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
