package com.server.auditor.ssh.client.widget.editors;

import com.server.auditor.ssh.client.fragments.picker.BaseSelectorFragment;
import com.server.auditor.ssh.client.fragments.suggestions.hostname.items.IdentityModel;

/**
 * Casts the chosen item to IdentityModel and hands it, with the layout, to the static
 * handleConnectionSelected.
 */
public final class HostnameSelectedCallback implements BaseSelectorFragment.ItemSelectedCallback {
    public final HostnameEditorLayout layout;

    public HostnameSelectedCallback(HostnameEditorLayout hostnameEditorLayout) {
        this.layout = hostnameEditorLayout;
    }

    @Override // com.server.auditor.ssh.client.fragments.picker.BaseSelectorFragment.ItemSelectedCallback
    public final void onItemSelected(Object obj) {
        HostnameEditorLayout.handleConnectionSelected(this.layout, (IdentityModel) obj);
    }
}
