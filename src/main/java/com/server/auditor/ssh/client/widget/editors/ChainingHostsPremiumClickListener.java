/*
 * Behaves like ChainingHostsClickListener: it keeps no fields and routes every click to the same
 * static layout method.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.view.View;

/**
 * Shared stateless listener passing the clicked view to ChainingHostsEditorLayout.openPremiumOnboarding.
 */
public final class ChainingHostsPremiumClickListener implements View.OnClickListener {
    /**
     * This is the shared instance. The private constructor keeps other code from creating more
     * instances.
     */
    public static final ChainingHostsPremiumClickListener INSTANCE = new ChainingHostsPremiumClickListener();

    private ChainingHostsPremiumClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChainingHostsEditorLayout.openPremiumOnboarding(view);
    }
}
