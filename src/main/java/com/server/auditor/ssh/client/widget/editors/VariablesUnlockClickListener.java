/*
 * Click listener that forwards the clicked view to onUnlockClick on the
 * EnvironmentVariablesEditorLayout it was created for.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.view.View;

public final class VariablesUnlockClickListener implements View.OnClickListener {
    /**
     * The layout is fixed at construction.
     */
    public final EnvironmentVariablesEditorLayout layout;

    public VariablesUnlockClickListener(EnvironmentVariablesEditorLayout environmentVariablesEditorLayout) {
        this.layout = environmentVariablesEditorLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.layout.onUnlockClick(view);
    }
}
