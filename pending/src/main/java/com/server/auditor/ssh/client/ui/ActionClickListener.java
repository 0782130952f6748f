/*
 * Bridges one click to ActionAdapter.ActionViewHolder.onActionButtonClick, passing it the
 * Function0 callback stored at construction together with the clicked view.
 */
package com.server.auditor.ssh.client.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function0 callback;

    public ActionClickListener(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActionAdapter.ActionViewHolder.onActionButtonClick(this.callback, view);
    }
}
