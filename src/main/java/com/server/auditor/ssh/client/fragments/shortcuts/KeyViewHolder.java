package com.server.auditor.ssh.client.fragments.shortcuts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A key, or a divider between key groups, in the shortcut editor's key list.
 */
final class KeyViewHolder extends RecyclerView.ViewHolder {
    KeyViewHolder(View itemView) {
        super(itemView);
    }
}
