/*
 * Remove-button listener that keeps the adapter and the bind-time row position and forwards both,
 * with the view, to ChainingHostsAdapter.onRemoveClick.
 */
package com.server.auditor.ssh.client.chaining.adapter;

import android.view.View;

public final class RemoveHostClickListener implements View.OnClickListener {
    public final ChainingHostsAdapter adapter;
    public final int position;

    public RemoveHostClickListener(ChainingHostsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ChainingHostsAdapter.onRemoveClick(this.adapter, this.position, view);
    }
}
