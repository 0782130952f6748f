/*
 * Click listener that reports an edit request for one fixed row position to the variables adapter,
 * along with the clicked view.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.view.View;

public final class VariableEditClickListener implements View.OnClickListener {
    public final EnvironmentVariablesEditorLayout.VariablesAdapter listener;
    /**
     * The position is captured when the listener is built. If rows shift later, this index is not
     * updated.
     */
    public final int position;

    public VariableEditClickListener(EnvironmentVariablesEditorLayout.VariablesAdapter variablesAdapter, int position) {
        this.listener = variablesAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.listener.notifyEdit(this.position, view);
    }
}
