/*
 * Keeps no state of its own, so all behaviour lives in the static openPlansScreen it calls.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.view.View;

/**
 * Shared stateless listener passing the clicked view to ProxyEditorLayout.openPlansScreen.
 */
public final class ProxyPremiumClickListener implements View.OnClickListener {
    /**
     * This is the shared instance. The private constructor keeps other code from creating more
     * instances.
     */
    public static final ProxyPremiumClickListener INSTANCE = new ProxyPremiumClickListener();

    private ProxyPremiumClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProxyEditorLayout.openPlansScreen(view);
    }
}
