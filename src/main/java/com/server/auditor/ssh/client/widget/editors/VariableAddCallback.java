/*
 * Passes each name/value Pair saved in VariableEditFragment to addVariable on the
 * EnvironmentVariablesEditorLayout given at construction.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.util.Pair;

import com.server.auditor.ssh.client.fragments.variables.VariableEditFragment;

public final class VariableAddCallback implements VariableEditFragment.OnVariableSavedListener {
    public final EnvironmentVariablesEditorLayout layout;

    public VariableAddCallback(EnvironmentVariablesEditorLayout environmentVariablesEditorLayout) {
        this.layout = environmentVariablesEditorLayout;
    }

    @Override // com.server.auditor.ssh.client.fragments.variables.VariableEditFragment.OnVariableSavedListener
    public final void onSaved(Pair pair) {
        // A raw Pair is passed on unchanged, so its element types are not checked here.
        this.layout.addVariable(pair);
    }
}
