/*
 * Keeps no fields, so one instance can be reused for any view that should open the plans screen.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.view.View;

/**
 * Shared stateless listener passing the clicked view to
 * EnvironmentVariablesEditorLayout.openPlansScreen.
 */
public final class VariablesPremiumClickListener implements View.OnClickListener {
    /**
     * This is the shared instance. The private constructor keeps other code from creating more
     * instances.
     */
    public static final VariablesPremiumClickListener INSTANCE = new VariablesPremiumClickListener();

    private VariablesPremiumClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EnvironmentVariablesEditorLayout.openPlansScreen(view);
    }
}
