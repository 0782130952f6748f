/*
 * Forwards each ChainingHost saved in ChainingHostsEditFragment to the ChainingHostsEditorLayout
 * this callback was built with, through setChainingHostValue.
 */
package com.server.auditor.ssh.client.widget.editors;

import com.server.auditor.ssh.client.fragments.chaining.ChainingHostsEditFragment;
import com.server.auditor.ssh.client.models.ChainingHost;

public final class ChainingHostSaveCallback implements ChainingHostsEditFragment.OnChainSaveListener {
    /**
     * This layout is fixed at construction, so one callback always writes to the same editor.
     * Build a new callback for each layout instance.
     */
    public final ChainingHostsEditorLayout layout;

    public ChainingHostSaveCallback(ChainingHostsEditorLayout chainingHostsEditorLayout) {
        this.layout = chainingHostsEditorLayout;
    }

    @Override // com.server.auditor.ssh.client.fragments.chaining.ChainingHostsEditFragment.OnChainSaveListener
    public final void onChainSaved(ChainingHost chainingHost) {
        this.layout.setChainingHostValue(chainingHost);
    }
}
