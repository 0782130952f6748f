package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the remote command history: the command and its selection box.
 */
public class CommandHistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public CheckBox checkBox;

    public CommandHistoryViewHolder(View itemView) {
        super(itemView);
    }
}
