package com.server.auditor.ssh.client.widget.editors;

import android.view.View;

/**
 * Shared stateless listener passing the clicked view to ProxyEditorLayout.access$21500.
 */
public final class ProxyPremiumClickListener implements View.OnClickListener {
    public static final ProxyPremiumClickListener INSTANCE = new ProxyPremiumClickListener();

    private ProxyPremiumClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProxyEditorLayout.access$21500(view);
    }
}
