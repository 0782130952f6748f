/*
 * Handles a save from VariableEditFragment by asking the EnvironmentVariablesEditorLayout to
 * replace the variable at the position fixed when this callback was made.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.util.Pair;

import com.server.auditor.ssh.client.fragments.variables.VariableEditFragment;

public final class VariableReplaceCallback implements VariableEditFragment.OnVariableSavedListener {
    public final EnvironmentVariablesEditorLayout layout;
    /**
     * This index is captured at construction. If the list changes before the save arrives, the
     * replace still targets this same index.
     */
    public final int position;

    public VariableReplaceCallback(EnvironmentVariablesEditorLayout environmentVariablesEditorLayout, int position) {
        this.layout = environmentVariablesEditorLayout;
        this.position = position;
    }

    @Override // com.server.auditor.ssh.client.fragments.variables.VariableEditFragment.OnVariableSavedListener
    public final void onSaved(Pair pair) {
        // A raw Pair is forwarded unchanged together with the stored position.
        this.layout.replaceVariable(this.position, pair);
    }
}
