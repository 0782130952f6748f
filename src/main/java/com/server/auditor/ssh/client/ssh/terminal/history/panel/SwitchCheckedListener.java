/*
 * Persists the side-panel execute switch. Each toggle stores the new state under the key that
 * SnippetPanelHelper.sendSnippet reads to decide whether to append a carriage return.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import android.widget.CompoundButton;

import com.server.auditor.ssh.client.app.KeyValueRepository;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final KeyValueRepository keyValueRepository;

    public SwitchCheckedListener(KeyValueRepository keyValueRepository) {
        this.keyValueRepository = keyValueRepository;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next sendSnippet already sees the new value.
        this.keyValueRepository.edit().putBoolean("key_sidepanel_command_execute", isChecked).apply();
    }
}
