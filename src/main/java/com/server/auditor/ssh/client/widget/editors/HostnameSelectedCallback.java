/*
 * Links a BaseSelectorFragment pick back to the HostnameEditorLayout that opened the selector.
 */
package com.server.auditor.ssh.client.widget.editors;

import com.server.auditor.ssh.client.fragments.picker.BaseSelectorFragment;
import com.server.auditor.ssh.client.fragments.suggestions.local.models.IdentityModel;

/**
 * Casts the chosen item to IdentityModel and hands it to the layout's onConnectionSelected.
 */
public final class HostnameSelectedCallback implements BaseSelectorFragment.ItemSelectedCallback {
    /**
     * This layout is set once in the constructor and receives every selection this callback sees.
     */
    public final HostnameEditorLayout layout;

    public HostnameSelectedCallback(HostnameEditorLayout hostnameEditorLayout) {
        this.layout = hostnameEditorLayout;
    }

    @Override // com.server.auditor.ssh.client.fragments.picker.BaseSelectorFragment.ItemSelectedCallback
    public final void onItemSelected(Object itemSelected) {
        // An item that is not an IdentityModel throws ClassCastException at this cast. A null item
        // passes through to onConnectionSelected as null.
        this.layout.onConnectionSelected((IdentityModel) itemSelected);
    }
}
