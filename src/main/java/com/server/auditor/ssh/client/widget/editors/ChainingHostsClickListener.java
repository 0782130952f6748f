/*
 * Holds no state, so one instance can be attached to any number of views.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.view.View;

/**
 * Shared stateless listener passing the clicked view to ChainingHostsEditorLayout.openPremiumOnboarding.
 */
public final class ChainingHostsClickListener implements View.OnClickListener {
    /**
     * This is the shared instance. The private constructor keeps other code from creating more
     * instances.
     */
    public static final ChainingHostsClickListener INSTANCE = new ChainingHostsClickListener();

    private ChainingHostsClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChainingHostsEditorLayout.openPremiumOnboarding(view);
    }
}
