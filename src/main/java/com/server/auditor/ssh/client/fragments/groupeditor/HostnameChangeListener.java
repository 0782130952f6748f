/*
 * Relays each chain-state change from the hostname editor, a presence flag and the hostname text,
 * to the host editor fragment's applyPropertyFlags in the same order.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import com.server.auditor.ssh.client.widget.editors.HostnameEditorLayout;

public final class HostnameChangeListener implements HostnameEditorLayout.ChainStateListener {
    public final BaseHostEditorFragment fragment;

    public HostnameChangeListener(BaseHostEditorFragment baseHostEditorFragment) {
        this.fragment = baseHostEditorFragment;
    }

    @Override
    public final void onChainStateChanged(boolean isHostnamePresent, String hostname) {
        this.fragment.applyPropertyFlags(isHostnamePresent, hostname);
    }
}
