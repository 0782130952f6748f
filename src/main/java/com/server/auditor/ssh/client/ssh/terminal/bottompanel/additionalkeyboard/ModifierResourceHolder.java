package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import android.content.Context;

/**
 * Resource holder for a plain key that has states of its own; it looks like any other key.
 */
class ModifierResourceHolder extends KeyTextView.ResourceHolder {

    ModifierResourceHolder(Context context, String theme, String key) {
        super(context, theme);
    }
}
